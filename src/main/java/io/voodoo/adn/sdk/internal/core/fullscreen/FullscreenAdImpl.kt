package io.voodoo.adn.sdk.internal.core.fullscreen

import android.app.Activity

import io.voodoo.adn.sdk.internal.core.fullscreen.composite.CompositeFullscreenAd
import io.voodoo.adn.sdk.internal.core.fullscreen.vast.VastFullscreenAd
import io.voodoo.adn.sdk.internal.core.fullscreen.webstream.WebStreamFullscreenAd
import io.voodoo.adn.sdk.internal.core.shared.model.AdType
import io.voodoo.adn.sdk.internal.domain.model.AdInfo

import kotlin.time.Duration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Single instance of the fullscreen ad using internal specific fullscreen ad implementations.
 *
 * @param activity - Android Activity.
 * @param adInfo - Organized information about the ad.
 * @param listener - The listener to get all fullscreen ad callbacks.
 */
internal class FullscreenAdImpl(
    private val activity: Activity,
    private val adInfo: AdInfo,
    override var listener: FullscreenAd.Listener?,
) : FullscreenAd {
    private val scope = CoroutineScope(Dispatchers.Main)
    private var fullscreenAd: FullscreenAd? = null

    /**
     * Prepare the ad, initializing necessary objects based on ad type.
     */
    private fun prepareAd() {
        // This `when` has no else branch, so it must cover every AdType value.
        fullscreenAd = when (adInfo.ad.adType) {
            // The listener is passed in here, so reassigning it after preparation does not reach
            // the inner ad.
            AdType.VAST -> VastFullscreenAd(
                activity = activity,
                adInfo = adInfo,
                listener = listener,
            )

            AdType.COMPOSITE -> CompositeFullscreenAd(
                activity = activity,
                adInfo = adInfo,
                listener = listener,
            )

            AdType.WEB_STREAM -> WebStreamFullscreenAd(
                activity = activity,
                adInfo = adInfo,
                listener = listener,
            )
        }
    }

    /**
     * Load the ad.
     *
     * @param timeout [Duration] passed on to the underlying ad's load.
     */
    override fun load(timeout: Duration) {
        // Preparation and load run on the main dispatcher, and this call returns before either
        // runs.
        scope.launch {
            // Every load creates a new inner ad, destroying and replacing any earlier one.
            fullscreenAd?.destroy()
            prepareAd()
            fullscreenAd?.load(timeout)
        }
    }

    /**
     * Shows the ad.
     */
    override fun show() {
        // Does nothing until the launched load has prepared the inner ad.
        fullscreenAd?.show()
    }

    /**
     * Cleans up the ad's resources.
     */
    override fun destroy() {
        // Cancelling first keeps a load that has not started yet from preparing an ad after
        // destroy.
        scope.cancel()
        fullscreenAd?.destroy()
    }
}
