/*
 * Entry point for a VAST ad. By default it builds the VAST controller from the ad info, then maps
 * the controller's events onto the listener while the activity shows the ad.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.vast

import android.app.Activity
import io.voodoo.adn.sdk.internal.core.fullscreen.ActivityFullscreenAd
import io.voodoo.adn.sdk.internal.core.fullscreen.FullscreenAd
import io.voodoo.adn.sdk.internal.domain.model.AdInfo

/**
 * A VAST fullscreen ad: the video, then its companion or end screen, shown in [VastActivity].
 */
internal class VastFullscreenAd(
    private val activity: Activity,
    adInfo: AdInfo,
    listener: FullscreenAd.Listener?,
    private val controller: VastFullscreenAdController = VastFullscreenAdControllerImpl(activity, adInfo),
) : ActivityFullscreenAd(listener, controller) {
    override suspend fun showInActivity() = VastActivity.showAd(activity, controller) { event ->
        when (event) {
            // Impression doubles as show. Skip, error, transition and end-screen events fall to
            // else and are not forwarded to the listener.
            VastFullscreenAdEvent.Impression -> listener?.run { onShow(); onImpression() }
            is VastFullscreenAdEvent.ClickThrough -> listener?.onClick()
            VastFullscreenAdEvent.Complete -> listener?.onComplete()
            VastFullscreenAdEvent.Dismiss -> listener?.onDismiss()
            else -> Unit
        }
    }
}
