/*
 * Entry point for a web-stream ad. By default it builds its controller from the ad info, then
 * forwards the controller's events to the listener while the activity shows the web content.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.webstream

import android.app.Activity
import io.voodoo.adn.sdk.internal.core.fullscreen.ActivityFullscreenAd
import io.voodoo.adn.sdk.internal.core.fullscreen.FullscreenAd
import io.voodoo.adn.sdk.internal.domain.model.AdInfo

/**
 * A web-stream fullscreen ad: web content shown in [WebStreamActivity] until the creative closes.
 */
internal class WebStreamFullscreenAd(
    private val activity: Activity,
    adInfo: AdInfo,
    listener: FullscreenAd.Listener?,
    private val controller: WebStreamFullscreenAdController = WebStreamFullscreenAdControllerImpl(activity, adInfo),
) : ActivityFullscreenAd(listener, controller) {
    override suspend fun showInActivity() = WebStreamActivity.showAd(activity, controller) { event ->
        when (event) {
            // Impression also stands for show, so onShow and onImpression fire together.
            WebStreamFullscreenAdEvent.Impression -> listener?.run { onShow(); onImpression() }
            WebStreamFullscreenAdEvent.ClickThrough -> listener?.onClick()
            WebStreamFullscreenAdEvent.Complete -> listener?.onComplete()
            WebStreamFullscreenAdEvent.Dismiss -> listener?.onDismiss()
        }
    }
}
