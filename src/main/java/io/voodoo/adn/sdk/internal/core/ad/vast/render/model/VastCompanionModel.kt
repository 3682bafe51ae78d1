package io.voodoo.adn.sdk.internal.core.ad.vast.render.model

import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastResource

/**
 * The chosen companion and its best resource. Public because the public CompanionVastTracker takes it.
 */
class VastCompanionModel internal constructor(
    internal val resource: VastResource,
    val clickThroughUrl: String?,
    val clickTracking: List<String>?,
    val creativeViewTracking: List<String>?,
)
