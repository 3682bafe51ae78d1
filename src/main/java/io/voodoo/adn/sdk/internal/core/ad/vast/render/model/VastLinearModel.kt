package io.voodoo.adn.sdk.internal.core.ad.vast.render.model

import java.io.File

/**
 * The chosen media file, downloaded to [localMediaResource]; [networkMediaResource] is its url.
 */
internal class VastLinearModel(
    val localMediaResource: File?,
    val networkMediaResource: String?,
    val clickThroughUrl: String?,
    val icon: VastIconModel?,
    val tracking: VastLinearTrackingModel,
)
