package io.voodoo.adn.sdk.internal.core.fullscreen.vast

import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastAdModel
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.domain.model.AdInfo

/**
 * Ad data for a fullscreen VAST ad: the VAST model, its render configuration and an optional orientation.
 */
internal class VastFullscreenAdData(
    val ad: VastAdModel,
    val renderConfig: AdRenderConfig,
    val adOrientation: Int? = null,
) {
    /**
     * The factory leaves adOrientation null when the ad info carries no orientation, matching the
     * constructor default, and always derives renderConfig from that same ad info.
     */
    companion object {
        /**
         * Builds the fullscreen data from the ad info and the VAST model; the orientation is taken
         * from the ad info when present.
         */
        fun build(adInfo: AdInfo, vastAdModel: VastAdModel): VastFullscreenAdData
            = VastFullscreenAdData(
                ad = vastAdModel,
                renderConfig = AdRenderConfig.build(adInfo),
                adOrientation = adInfo.ad.orientation?.value,
            )
    }
}
