/*
 * Connects one end-screen model to a renderer and turns the renderer's callbacks into a stream of
 * events. attachRender sets this controller as the renderer's interactor, registers the lifecycle,
 * applies layout config and stores the renderer; load and show then render and display it.
 * Dismiss, display and click-through callbacks become EndScreenEvent values that are emitted from
 * the coroutine scope. The clickTracked flag ensures click trackers fire at most once, and destroy
 * cancels the scope and releases the renderer.
 */
package io.voodoo.adn.sdk.internal.core.ad.endscreen.render

import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.ad.endscreen.model.EndScreenModel
import io.voodoo.adn.sdk.internal.core.ad.endscreen.tracker.EndScreenTracker
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.services.ExternalLinkHandler
import io.voodoo.adn.sdk.internal.domain.model.AdFeatureConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class EndScreenControllerImpl(
    private val endScreen: EndScreenModel,
    private val renderConfig: AdRenderConfig,
    private val featureConfig: AdFeatureConfig,
    private val externalLinkHandler: ExternalLinkHandler,
    private var tracker: EndScreenTracker = EndScreenTracker(),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : EndScreenController {

    private var renderer: EndScreenRenderer? = null
    /**
     * With no replay, events emitted while nothing is collecting are lost.
     */
    private val _event: MutableSharedFlow<EndScreenEvent> = MutableSharedFlow<EndScreenEvent>()
    override val event: Flow<EndScreenEvent> = _event
    private var clickTracked: Boolean = false

    /**
     * Launching lets non-suspending callbacks emit; once destroy cancels the scope, new launches
     * never run.
     */
    private fun onEvent(event: EndScreenEvent) { scope.launch { _event.emit(event) } }

    override fun attachRender(
        endScreenRenderer: EndScreenRenderer,
        lifecycle: Lifecycle
    ) {
        endScreenRenderer.setInteractor(this)
        endScreenRenderer.registerLifeCycle(lifecycle)
        endScreenRenderer.applyLayoutConfig(renderConfig, featureConfig)
        // The renderer is stored last, so load, show and the other calls are no-ops until attach.
        renderer = endScreenRenderer
    }

    override suspend fun load() {
        renderer?.render(endScreen)
    }

    override suspend fun show() {
        renderer?.show()
    }

    /**
     * Reports NONE before attach and after destroy.
     */
    override fun renderingState() = renderer?.renderingState() ?: RenderState.NONE

    override fun resetCloseClickSizeRatio() {
        renderer?.adjustClickSizeRatioAfterClick()
        // Setting the flag here means a later click-through opens the link without firing click
        // trackers.
        clickTracked = true
    }

    override fun destroy() {
        // Any exception is swallowed; if renderer destroy throws, the reference is not cleared.
        runCatching {
            scope.cancel()
            this.renderer?.destroy()
            this.renderer = null
        }
    }

    override fun onDismiss() = onEvent(EndScreenEvent.Dismiss)

    override fun onDisplayed() = onEvent(EndScreenEvent.Displayed)

    override fun onClickThrough() {
        // A null URL makes the click do nothing at all: no tracking, no opening and no event.
        endScreen.clickThroughUrl?.let {
            if (!clickTracked) {
                tracker.track(endScreen.clickTrackers)
                clickTracked = true
            }
            // The link opens on every click, while tracking happens once.
            externalLinkHandler.open(it)
            onEvent(EndScreenEvent.ClickThrough)
        }
    }
}
