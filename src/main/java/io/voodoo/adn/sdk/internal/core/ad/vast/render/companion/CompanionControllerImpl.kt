/*
 * Runs the companion shown after a VAST linear. The activity attaches a renderer, then load and
 * show go through that renderer. The renderer calls back into this controller as its interactor.
 * Those callbacks send tracking beacons, open links through the link handler, and become
 * VastCompanionEvent values emitted on a shared flow from the main-thread scope. Every renderer
 * call is skipped while no renderer is attached, so attachRender must come first. destroy cancels
 * the scope and drops the renderer.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.companion

import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastCompanionModel
import io.voodoo.adn.sdk.internal.core.ad.vast.tracker.CompanionVastTracker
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

/**
 * Controller for the VAST companion shown after the linear: loads and shows it through its
 * renderer, tracks its creative view and click, and opens its click-through url.
 */
internal class CompanionControllerImpl(
    private val companion: VastCompanionModel,
    private val renderConfig: AdRenderConfig,
    private val featureConfig: AdFeatureConfig,
    private val externalLinkHandler: ExternalLinkHandler,
    private val tracker: CompanionVastTracker = CompanionVastTracker.from(companion),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : CompanionController {

    /**
     * Null until attachRender and again after destroy; while null, load and show do nothing and
     * renderingState reports NONE.
     */
    private var renderer: CompanionRenderer? = null
    /**
     * There is no replay, so an event emitted while nobody collects is lost. emit can suspend
     * until collectors take it, which is why onEvent launches it in the scope.
     */
    private val _event = MutableSharedFlow<VastCompanionEvent>()
    override val event: Flow<VastCompanionEvent> = _event

    private fun onEvent(event: VastCompanionEvent) = scope.launch { _event.emit(event) }

    override fun attachRender(companionRenderer: CompanionRenderer, lifecycle: Lifecycle) {
        companionRenderer.setInteractor(this)
        // The close countdown needs the lifecycle before the layout config sets it up.
        companionRenderer.registerLifeCycle(lifecycle)
        companionRenderer.applyLayoutConfig(renderConfig)
        // Stored only after the renderer has its interactor, lifecycle and layout, so load and
        // show never reach a half-set-up renderer.
        renderer = companionRenderer
    }

    override suspend fun load() {
        renderer?.load(companion, featureConfig)
    }

    override suspend fun show() {
        renderer?.show()
    }

    override fun renderingState(): RenderState = renderer?.renderingState() ?: RenderState.NONE

    override fun resetCloseClickSizeRatio() {
        renderer?.adjustClickSizeRatioAfterClick()
        tracker.clearClickTracking()
    }

    override fun onPrivacyClick() {
        externalLinkHandler.open(url = "https://www.adnetwork.example/privacy")
    }

    override fun onDisplayed() {
        tracker.trackCreativeView()
        onEvent(VastCompanionEvent.Displayed)
    }

    override fun onClickThrough() {
        // The beacon is sent before the link opens; with no click-through url only the beacon and
        // the event go out.
        tracker.trackClick()
        companion.clickThroughUrl?.let { externalLinkHandler.open(it) }
        onEvent(VastCompanionEvent.ClickThrough)
    }

    override fun onDismiss() {
        onEvent(VastCompanionEvent.Dismiss)
    }

    override fun onError(error: String?) {
        onEvent(VastCompanionEvent.Error(error))
    }

    override fun destroy() {
        // Failures during teardown are swallowed. The scope is cancelled first, so launched emits
        // that have not run yet are dropped before the renderer goes away.
        runCatching {
            scope.cancel()
            renderer?.destroy()
            renderer = null
        }
    }
}
