package io.voodoo.adn.sdk.internal.core.ad.vast.tracker

import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastIconModel

/**
 * A null model leaves both lists null, so neither track call sends anything.
 */
class IconVastTracker(
    private var click: List<String>?,
    private var view: List<String>?,
    private val vastTracker: VastTracker = VastTracker(),
) {
    companion object {
        fun from(model: VastIconModel?): IconVastTracker {
            return IconVastTracker(
                click = model?.clickTracking,
                view = model?.viewTracking,
            )
        }
    }

    /**
     * Playhead and asset uri reach the tracker only on the first call; later calls are ignored.
     */
    fun trackClick(contentPlayHead: Int? = null, assetUri: String? = null) {
        click?.let {
            vastTracker.track(it, contentPlayHead = contentPlayHead, assetUri = assetUri)
            click = null
        }
    }

    fun trackView(contentPlayHead: Int? = null, assetUri: String? = null) {
        view?.let {
            vastTracker.track(it, contentPlayHead = contentPlayHead, assetUri = assetUri)
            view = null
        }
    }
}
