package io.voodoo.adn.sdk.internal.core.fullscreen.webstream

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
 * A web-stream fullscreen ad: web content shown in [WebStreamActivity] until the creative closes.
 */
internal class WebStreamFullscreenAd(
    private val activity: Activity,
    adInfo: AdInfo,
    override var listener: FullscreenAd.Listener?,
    private val controller: WebStreamFullscreenAdController = WebStreamFullscreenAdControllerImpl(activity, adInfo),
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
            WebStreamActivity.showAd(activity, controller) { event ->
                when (event) {
                    WebStreamFullscreenAdEvent.Impression -> listener?.run { onShow(); onImpression() }
                    WebStreamFullscreenAdEvent.ClickThrough -> listener?.onClick()
                    WebStreamFullscreenAdEvent.Dismiss -> listener?.onDismiss()
                }
            }
        }
    }

    override fun destroy() {
        scope.cancel()
        controller.destroy()
    }
}
