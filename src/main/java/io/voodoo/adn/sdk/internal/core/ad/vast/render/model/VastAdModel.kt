package io.voodoo.adn.sdk.internal.core.ad.vast.render.model

/**
 * A loaded VAST ad: the linear to play, its optional companion, and the impression and error urls
 * of the InLine ad and every wrapper before it. Public because the public VastAdLoader returns it.
 */
class VastAdModel internal constructor(
    internal val linear: VastLinearModel,
    val companion: VastCompanionModel?,
    val impressionTracking: List<String>,
    val errorTracking: List<String>,
)
