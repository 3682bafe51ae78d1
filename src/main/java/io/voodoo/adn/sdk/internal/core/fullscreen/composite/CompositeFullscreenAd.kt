package io.voodoo.adn.sdk.internal.core.fullscreen.composite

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
 * A composite fullscreen ad: its creatives are shown one after the other in [CompositeAdActivity].
 */
internal class CompositeFullscreenAd(
    private val activity: Activity,
    adInfo: AdInfo,
    override var listener: FullscreenAd.Listener?,
    private val controller: CompositeFullscreenAdController = CompositeFullscreenAdControllerImpl(activity, adInfo),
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
            CompositeAdActivity.showAd(activity, controller) { event ->
                when (event) {
                    CompositeFullscreenAdEvent.Impression -> listener?.run { onShow(); onImpression() }
                    is CompositeFullscreenAdEvent.ClickThrough -> listener?.onClick()
                    is CompositeFullscreenAdEvent.Error -> Unit
                    CompositeFullscreenAdEvent.Complete -> listener?.onComplete()
                    CompositeFullscreenAdEvent.Dismiss -> listener?.onDismiss()
                }
            }
        }
    }

    override fun destroy() {
        scope.cancel()
        controller.destroy()
    }
}
