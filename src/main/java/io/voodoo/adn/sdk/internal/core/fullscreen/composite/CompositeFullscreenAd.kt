/*
 * Entry point for a composite ad. By default it builds the composite controller from the ad info
 * and leaves load and show to the base class. While the activity runs, it maps the controller's
 * events onto the listener.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

import android.app.Activity
import io.voodoo.adn.sdk.internal.core.fullscreen.ActivityFullscreenAd
import io.voodoo.adn.sdk.internal.core.fullscreen.FullscreenAd
import io.voodoo.adn.sdk.internal.domain.model.AdInfo

/**
 * A composite fullscreen ad: its creatives are shown one after the other in [CompositeAdActivity].
 */
internal class CompositeFullscreenAd(
    private val activity: Activity,
    adInfo: AdInfo,
    listener: FullscreenAd.Listener?,
    private val controller: CompositeFullscreenAdController = CompositeFullscreenAdControllerImpl(activity, adInfo),
) : ActivityFullscreenAd(listener, controller) {
    /**
     * Impression also stands for show, so onShow and onImpression fire together. Errors are not
     * forwarded, because the controller moves on to the next creative by itself.
     */
    override suspend fun showInActivity() = CompositeAdActivity.showAd(activity, controller) { event ->
        when (event) {
            CompositeFullscreenAdEvent.Impression -> listener?.run { onShow(); onImpression() }
            is CompositeFullscreenAdEvent.ClickThrough -> listener?.onClick()
            is CompositeFullscreenAdEvent.Error -> Unit
            CompositeFullscreenAdEvent.Complete -> listener?.onComplete()
            CompositeFullscreenAdEvent.Dismiss -> listener?.onDismiss()
        }
    }
}
