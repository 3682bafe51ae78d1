package io.voodoo.adn.sdk.internal.core.ad.vast.render.model

/**
 * Public because the public IconVastTracker takes it.
 */
class VastIconModel(
    val clickThroughUrl: String?,
    val clickTracking: List<String>?,
    val viewTracking: List<String>?,
)
