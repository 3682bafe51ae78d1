package io.voodoo.adn.sdk.internal.core.fullscreen.vast

import android.app.Activity
import io.voodoo.adn.sdk.internal.core.fullscreen.FullscreenAd
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A VAST fullscreen ad: the video, then its companion or end screen, shown in [VastActivity].
 */
internal class VastFullscreenAd(
    private val activity: Activity,
    adInfo: AdInfo,
    override var listener: FullscreenAd.Listener?,
    private val controller: VastFullscreenAdController = VastFullscreenAdControllerImpl(activity, adInfo),
) : FullscreenAd {
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun load(timeout: Duration) = scope.launch {
        when (val result = withTimeoutOrNull(timeout) { controller.load() }) {
            is Result.Success -> listener?.onLoad()
            is Result.Failure -> listener?.onLoadError(result.value)
            null -> listener?.onLoadTimeout()
        }
    }.run { }

    override fun show() {
        if (!controller.canShow()) {
            listener?.onShowError("Ad is not loaded")
            return
        }
        scope.launch {
            VastActivity.showAd(activity, controller) { event ->
                when (event) {
                    VastFullscreenAdEvent.Impression -> listener?.run { onShow(); onImpression() }
                    is VastFullscreenAdEvent.ClickThrough -> listener?.onClick()
                    VastFullscreenAdEvent.Complete -> listener?.onComplete()
                    VastFullscreenAdEvent.Dismiss -> listener?.onDismiss()
                    else -> Unit
                }
            }
        }
    }

    override fun destroy() {
        scope.cancel()
        controller.destroy()
    }
}
