package io.voodoo.adn.sdk.internal.core.ad.vast.model

/**
 * Size may be missing; resources lists every static, iframe and html resource given.
 */
internal class VastCompanion(
    val widthPx: Int?,
    val heightPx: Int?,
    val resources: List<VastResource>,
    val clickThroughUrl: String?,
    val clickTracking: List<String>,
    val trackingList: List<VastTracking>,
)
