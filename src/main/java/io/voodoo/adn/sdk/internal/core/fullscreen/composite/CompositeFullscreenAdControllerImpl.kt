/*
 * Loads a composite ad by parsing the ad info content into creatives and building one creative
 * controller per entry, each wrapped in an OnScreenInteractor that carries its index. After load,
 * the activity calls attachRender, then runAdController, which shows creative 0. Each close, error
 * or button click advances currentIndex, and passing the last creative emits Complete and Dismiss.
 * Tracking sends one impression for the whole ad and one click per creative index. Events leave
 * through a shared flow launched on the main-thread scope, and destroy tears down the creatives,
 * the model and the renderer.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

import android.content.Context
import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.ad.composite.helpers.CompositeAdParser
import io.voodoo.adn.sdk.internal.core.ad.composite.model.CompositeAdError
import io.voodoo.adn.sdk.internal.core.ad.composite.render.model.CompositeAdCreativeModel
import io.voodoo.adn.sdk.internal.core.ad.composite.render.model.CompositeAdModel
import io.voodoo.adn.sdk.internal.core.ad.composite.tracker.CompositeAdTracker
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeController
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeHtmlController
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeImageController
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeInteractor
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeVideoController
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate
import io.voodoo.adn.sdk.internal.core.shared.model.toAdWebConfig
import io.voodoo.adn.sdk.internal.core.shared.services.ExternalLinkHandler
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Shows the creatives of a composite ad one after the other: the first with the skip button, the
 * next ones with the close button. A creative moves on when it closes itself, fails, or its button
 * is clicked; after the last one the ad is dismissed. Only the creative on screen reports events.
 */
internal class CompositeFullscreenAdControllerImpl(
    private val context: Context,
    private val parameters: AdInfo,
    private val parser: CompositeAdParser = CompositeAdParser(),
    private val tracker: CompositeAdTracker = CompositeAdTracker(),
    private val externalLinkHandler: ExternalLinkHandler = ExternalLinkHandler(context),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : CompositeFullscreenAdController, CompositeFullscreenAdInteractor, AdCreativeInteractor {

    /**
     * There is no replay, so events emitted before the activity starts collecting are lost.
     */
    private val _event = MutableSharedFlow<CompositeFullscreenAdEvent>()
    override val event: Flow<CompositeFullscreenAdEvent> = _event

    /**
     * Set only after every creative has loaded; canShow checks it, and clicks read creative data
     * from it.
     */
    private var ad: CompositeAdModel? = null
    /**
     * Kept in the same order as the model's creatives, so one index names the same creative here,
     * in the model and in the renderer.
     */
    private var creatives: List<AdCreativeController> = emptyList()
    private var render: CompositeFullscreenAdRenderer? = null
    /**
     * Index of the creative on screen; OnScreenInteractor compares against it to drop callbacks
     * from any other creative.
     */
    private var currentIndex = 0
    /**
     * Keeps the impression to one per ad rather than one per creative.
     */
    private var impressionTracked = false
    /**
     * Indexes of the creatives whose click trackers have already been sent.
     */
    private val clickTracked = mutableSetOf<Int>()

    private fun onEvent(event: CompositeFullscreenAdEvent) {
        scope.launch { _event.emit(event) }
    }

    /**
     * Every creative must load; the first failure fails the ad.
     */
    override suspend fun load(): Result<Unit, String> {
        // Any parse failure is mapped to ParsingError, which drops the parser's own detail.
        val model = when (val result = parser(parameters.content())) {
            is Result.Success -> result.value
            is Result.Failure -> return Result.Failure(CompositeAdError.ParsingError)
        }
        // An ad with no creatives is refused here, so showCreative(0) later always has a creative
        // to show.
        if (model.creatives.isEmpty()) return Result.Failure(CompositeAdError.NoCreativeError)

        // All controllers are built before any of them loads.
        val controllers = model.creatives.mapIndexed { index, creative -> createCreative(creative, index) }
        // Loads run one after another in creative order. With three creatives where the second
        // fails, the third never loads, and all three are destroyed.
        controllers.forEach { controller ->
            val result = controller.load()
            if (result is Result.Failure) {
                // Every controller is destroyed, loaded or not. The fields stay unset, so canShow
                // stays false.
                controllers.forEach { it.destroy() }
                return Result.Failure(result.stringValue())
            }
        }
        // creatives is set before ad, so both are ready as soon as canShow turns true.
        creatives = controllers
        ad = model
        return Result.Success(Unit)
    }

    /**
     * Video and static creatives get their own controllers; any other type is handled as HTML,
     * using the web config built from the ad info.
     */
    private fun createCreative(creative: CompositeAdCreativeModel, index: Int): AdCreativeController = when (creative.type) {
        AssetType.AD_CREATIVE_VIDEO ->
            AdCreativeVideoController(context, creative.content, AdRenderConfig.build(parameters), OnScreenInteractor(index))
        AssetType.AD_CREATIVE_STATIC -> AdCreativeImageController(context, creative.content, OnScreenInteractor(index))
        else -> AdCreativeHtmlController(context, creative.content, parameters.toAdWebConfig(true), OnScreenInteractor(index))
    }

    /**
     * Passes the calls of the creative at [index] on only while it is the one on screen.
     */
    private inner class OnScreenInteractor(private val index: Int) : AdCreativeInteractor {
        /**
         * The outer controller, which receives only the calls that pass the index check.
         */
        private val controller = this@CompositeFullscreenAdControllerImpl

        override fun onCreativeClick(assetType: AssetType, xyCoordinate: XYCoordinate?) {
            // A late callback from a creative the ad has already moved past is dropped; the same
            // check guards close, display and error.
            if (index == currentIndex) controller.onCreativeClick(assetType, xyCoordinate)
        }

        override fun onCreativeClose() {
            if (index == currentIndex) controller.onCreativeClose()
        }

        override fun onCreativeDisplayed() {
            if (index == currentIndex) controller.onCreativeDisplayed()
        }

        override fun onCreativeError(error: String?) {
            if (index == currentIndex) controller.onCreativeError(error)
        }
    }

    /**
     * True only after a fully successful load and before destroy.
     */
    override fun canShow(): Boolean = ad != null

    override fun adOrientation(): Int? = parameters.orientation()

    override fun attachRender(render: CompositeFullscreenAdRenderer, lifecycle: Lifecycle) {
        render.setInteractor(this)
        // Before any showCreative: the countdown button reads the lifecycle.
        render.registerLifeCycle(lifecycle)
        render.applyLayoutConfig(AdRenderConfig.build(parameters))
        // Views are handed over in creative order, so the renderer's index matches currentIndex.
        render.attachCreatives(creatives.map { it.creativeView() })
        // Each creative also gets the activity lifecycle.
        creatives.forEach { it.registerLifeCycle(lifecycle) }
        this.render = render
    }

    override suspend fun runAdController() {
        // Needs a successful load first, because showCreative indexes creatives directly.
        showCreative(0)
    }

    private fun showCreative(index: Int) {
        // Set before the creative starts, so callbacks it raises while starting already pass the
        // index check.
        currentIndex = index
        render?.showCreative(index)
        creatives[index].show()
    }

    /**
     * Stops a video that is left behind. The other creatives stay until the ad ends: a web view
     * leaves the flipper on destroy, which would shift the indexes of the next ones.
     */
    private fun showNext() {
        (creatives.getOrNull(currentIndex) as? AdCreativeVideoController)?.destroy()
        // With three creatives, closing index 1 shows index 2, and closing index 2 ends the ad.
        if (currentIndex + 1 < creatives.size) {
            showCreative(currentIndex + 1)
        } else {
            // Complete is launched before Dismiss, even when the last creative ended with an
            // error.
            onEvent(CompositeFullscreenAdEvent.Complete)
            onEvent(CompositeFullscreenAdEvent.Dismiss)
        }
    }

    /**
     * The close or skip button moves on to the next creative rather than closing the whole ad.
     */
    override fun onCloseClick() = showNext()

    override fun onPrivacyClick() {
        externalLinkHandler.open("https://www.adnetwork.example/privacy")
    }

    /**
     * Click trackers fire once per creative. An HTML creative opens its own link.
     */
    override fun onCreativeClick(assetType: AssetType, xyCoordinate: XYCoordinate?) {
        // A click that arrives after destroy or past the last index is ignored.
        val creative = ad?.creatives?.getOrNull(currentIndex) ?: return
        // add returns false for a repeat, so a second click on the same creative still opens the
        // link but sends no trackers.
        if (clickTracked.add(currentIndex)) tracker.track(creative.clickTrackers)
        // An MRAID creative is left to open its own link.
        if (assetType != AssetType.AD_CREATIVE_MRAID) creative.clickThroughUrl?.let { externalLinkHandler.open(it) }
        render?.adjustClickSizeRatioAfterClick()
        onEvent(CompositeFullscreenAdEvent.ClickThrough(assetType))
    }

    override fun onCreativeClose() = showNext()

    override fun onCreativeDisplayed() {
        if (impressionTracked) return
        impressionTracked = true
        // The impression urls belong to the whole ad and are sent when the first creative is
        // displayed.
        tracker.track(ad?.imptrackers)
        onEvent(CompositeFullscreenAdEvent.Impression)
    }

    override fun onCreativeError(error: String?) {
        // An error is reported and the ad moves on instead of failing; on the last creative it
        // still ends with Complete and Dismiss.
        onEvent(CompositeFullscreenAdEvent.Error(error))
        showNext()
    }

    override fun destroy() {
        // Cancelled first, so events that have not been emitted yet are dropped.
        scope.cancel()
        creatives.forEach { it.destroy() }
        creatives = emptyList()
        ad = null
        render?.destroy()
        render = null
    }
}
