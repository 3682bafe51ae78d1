/*
 * Loads a web-stream ad by parsing the ad info's content as JSON and passing its inner content to
 * an MRAID web controller, whose view it then shows. An init block relays the web controller's
 * events into this controller's own flow and fires the ad's impression and click trackers on the
 * way. The parsed ad is kept only after a successful web load; canShow checks it, and the trackers
 * are read from it. destroy cancels the shared scope, which ends the relay and any pending emits.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.webstream

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.ad.mraid.model.MraidPlacementType
import io.voodoo.adn.sdk.internal.core.ad.mraid.render.MraidAdController
import io.voodoo.adn.sdk.internal.core.ad.mraid.render.MraidAdControllerEvent
import io.voodoo.adn.sdk.internal.core.ad.mraid.render.MraidAdControllerImpl
import io.voodoo.adn.sdk.internal.core.ad.webstream.model.WebStreamAd
import io.voodoo.adn.sdk.internal.core.ad.webstream.model.WebStreamAdError
import io.voodoo.adn.sdk.internal.core.ad.webstream.tracker.WebStreamAdTracker
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.model.toAdWebConfig
import io.voodoo.adn.sdk.internal.core.shared.services.jsonParserInstance
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Shows the web content of a web-stream ad in an MRAID web view; the creative closes the ad.
 */
internal class WebStreamFullscreenAdControllerImpl(
    context: Context,
    private val parameters: AdInfo,
    private val tracker: WebStreamAdTracker = WebStreamAdTracker(),
    private val webController: MraidAdController =
        MraidAdControllerImpl(context, MraidPlacementType.Interstitial, parameters.toAdWebConfig(true)),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : WebStreamFullscreenAdController {

    /**
     * No replay or buffer, so an event emitted while nothing collects is dropped.
     */
    private val _event = MutableSharedFlow<WebStreamFullscreenAdEvent>()
    override val event: Flow<WebStreamFullscreenAdEvent> = _event

    private var ad: WebStreamAd? = null
    private var clickTracked = false

    init {
        webController.event.onEach {
            when (it) {
                MraidAdControllerEvent.Impression -> {
                    tracker.track(ad?.imptrackers)
                    onEvent(WebStreamFullscreenAdEvent.Impression)
                }
                is MraidAdControllerEvent.ClickThrough -> {
                    // Click trackers fire only for the first click-through, but every
                    // click-through is still emitted.
                    if (!clickTracked) tracker.track(ad?.clicktrackers)
                    clickTracked = true
                    onEvent(WebStreamFullscreenAdEvent.ClickThrough)
                }
                // The creative closing ends the ad, so Complete is sent before Dismiss.
                MraidAdControllerEvent.Dismiss -> {
                    onEvent(WebStreamFullscreenAdEvent.Complete)
                    onEvent(WebStreamFullscreenAdEvent.Dismiss)
                }
            }
        }.launchIn(scope)
    }

    private fun onEvent(event: WebStreamFullscreenAdEvent) {
        // Each emit runs in its own coroutine, so the relay never waits on a slow collector.
        scope.launch { _event.emit(event) }
    }

    override suspend fun load(): Result<Unit, String> {
        // Any decoding error, malformed content included, becomes a ParsingError failure before
        // the web controller is touched.
        val webStreamAd = runCatching {
            jsonParserInstance().decodeFromString(WebStreamAd.serializer(), parameters.content())
        }.getOrElse { return Result.Failure(WebStreamAdError.ParsingError) }
        // The web controller's result is returned unchanged; on failure ad stays null, so canShow
        // stays false.
        return webController.load(webStreamAd.content).also {
            if (it is Result.Success) ad = webStreamAd
        }
    }

    override fun canShow(): Boolean = ad != null

    override fun adOrientation(): Int? = parameters.orientation()

    override fun adView(): View = webController.adView()

    override fun registerLifeCycle(lifecycle: Lifecycle) = Unit

    override suspend fun onCreateBlock() {
        webController.show()
    }

    override fun destroy() {
        // Cancelling the scope first stops the relay, so nothing is emitted while the web
        // controller tears down.
        scope.cancel()
        webController.destroy()
    }
}
