/*
 * Sends an icon's click and view tracking urls once each. The optional play time and media uri are
 * passed to the tracker with them. A null model gives null lists, so both calls then do nothing.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.tracker

import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastIconModel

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
     * Null arguments are passed on unchanged. The list is cleared after the first call, so a
     * second click reports nothing.
     */
    fun trackClick(currentTimeMillis: Int? = null, mediaUri: String? = null) {
        click?.let {
            vastTracker.track(it, contentPlayHead = currentTimeMillis, assetUri = mediaUri)
            click = null
        }
    }

    fun trackView(currentTimeMillis: Int? = null, mediaUri: String? = null) {
        view?.let {
            vastTracker.track(it, contentPlayHead = currentTimeMillis, assetUri = mediaUri)
            view = null
        }
    }
}
