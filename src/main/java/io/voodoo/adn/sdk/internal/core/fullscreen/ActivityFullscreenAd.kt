package io.voodoo.adn.sdk.internal.core.fullscreen

import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * What every fullscreen ad controller offers to [ActivityFullscreenAd].
 */
internal interface FullscreenAdController : Destroyable {
    suspend fun load(): Result<Unit, String>
    fun canShow(): Boolean
}

/**
 * A fullscreen ad that loads through its controller and is shown in the ad type's own activity.
 */
internal abstract class ActivityFullscreenAd(
    override var listener: FullscreenAd.Listener?,
    private val controller: FullscreenAdController,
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
        scope.launch { showInActivity() }
    }

    /**
     * Starts the ad's activity and forwards its events to the listener until the ad is dismissed.
     */
    protected abstract suspend fun showInActivity()

    override fun destroy() {
        scope.cancel()
        controller.destroy()
    }
}
