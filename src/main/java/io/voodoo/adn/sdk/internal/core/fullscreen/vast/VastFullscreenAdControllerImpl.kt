package io.voodoo.adn.sdk.internal.core.fullscreen.vast

import android.content.Context

import androidx.lifecycle.Lifecycle

import io.voodoo.adn.sdk.internal.core.ad.endscreen.render.EndScreenEvent
import io.voodoo.adn.sdk.internal.core.ad.endscreen.render.EndScreenRenderer
import io.voodoo.adn.sdk.internal.core.ad.vast.helpers.VastAdLoader
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastError
import io.voodoo.adn.sdk.internal.core.ad.vast.render.VastAdCreativeControllers
import io.voodoo.adn.sdk.internal.core.ad.vast.render.companion.CompanionRenderer
import io.voodoo.adn.sdk.internal.core.ad.vast.render.companion.VastCompanionEvent
import io.voodoo.adn.sdk.internal.core.ad.vast.render.linear.LinearRenderer
import io.voodoo.adn.sdk.internal.core.ad.vast.render.linear.VastLinearEvent
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastAdModel
import io.voodoo.adn.sdk.internal.core.ad.vast.tracker.VastTracker
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.ClickCoordinate
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.services.ExternalLinkHandler
import io.voodoo.adn.sdk.internal.domain.model.AdInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Implementation of [VastFullscreenAdController].
 *
 * Orchestrates the complete VAST ad lifecycle for fullscreen format:
 * 1. Linear video ad
 * 2. Optional companion ad
 * 3. Optional end screen
 */
internal class VastFullscreenAdControllerImpl(
    private val context: Context,
    private val parameters: AdInfo,
    private val externalLinkHandler: ExternalLinkHandler = ExternalLinkHandler(context),
    private val loader: VastAdLoader = VastAdLoader(context),
    private val tracker: VastTracker = VastTracker(),
    private val creativeControllers: VastAdCreativeControllers = VastAdCreativeControllers(),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : VastFullscreenAdController {
    /**
     * No replay is set, so events emitted before anything collects `event` are lost. emit waits
     * until every current collector has taken the event.
     */
    private val _event = MutableSharedFlow<VastFullscreenAdEvent>()

    override val event: Flow<VastFullscreenAdEvent> = _event

    // Flags for tracking ad state
    private var impressionTracked: Boolean = false
    private var linearShown: Boolean = false
    private var linearClicked: Boolean = false
    private var companionShown: Boolean = false
    private var endScreenShown: Boolean = false

    /**
     * Emits an event to all listeners.
     */
    private fun onEvent(event: VastFullscreenAdEvent) = scope.launch { _event.emit(event) }

    private var ad: VastAdModel? = null

    override suspend fun load(): Result<Unit, String> {
        // Cleared first so canShow() stays false during a reload and after a failed load.
        ad = null

        when (val result =
            withContext(Dispatchers.IO) {
                loader(parameters.content())
            }) {
            is Result.Success -> {
                createCreativeControllers(result.value)
                return Result.Success(Unit)
            }

            is Result.Failure -> {
                return Result.Failure(result.stringValue())
            }
        }
    }

    private fun createCreativeControllers(ad: VastAdModel) {
        creativeControllers.build(
            parameters = parameters,
            ad = ad,
            adRenderConfig = AdRenderConfig.build(parameters),
            featureConfig = parameters.featureConfig(),
            externalLinkHandler = externalLinkHandler,
        )
        // Set only after the controllers are built, so canShow() turns true only when there is
        // something to show.
        this.ad = ad
    }

    /**
     * Attaches renderers to linear video, companion, and end screen controllers.
     *
     * Sets up event listeners for each controller to handle user interactions and analytics.
     */
    override fun attachRenders(
        linearRender: LinearRenderer,
        companionRenderer: CompanionRenderer,
        endScreenRenderer: EndScreenRenderer,
        lifecycle: Lifecycle,
    ) {
        // The controllers exist only after a successful load(). Calling this earlier attaches and
        // observes nothing. Any absent creative is simply skipped.
        val main = creativeControllers.main()
        if (main != null) {
            main.attachRender(linearRender, lifecycle)
            observeLinearEvents(main.event)
        }

        val companion = creativeControllers.secondary()
        if (companion != null) {
            companion.attachRender(companionRenderer, lifecycle)
            observeCompanionEvents(companion.event)
        }

        val endScreen = creativeControllers.endScreen()
        if (endScreen != null) {
            endScreen.attachRender(endScreenRenderer, lifecycle)
            observeEndScreenEvents(endScreen.event)
        }
    }

    /**
     * Returns the ad's required orientation.
     *
     * @return Orientation constant, or null if none is set
     */
    override fun adOrientation(): Int? = parameters.orientation()

    /**
     * Checks if the ad is ready to be displayed.
     *
     * @return true once the VAST ad has been loaded
     */
    override fun canShow(): Boolean = ad != null

    /**
     * Observes linear video ad events and updates UI accordingly.
     *
     * Handles clicks, skips, completions, errors, and displays.
     */
    private fun observeLinearEvents(events: Flow<VastLinearEvent>) {
        scope.launch {
            events.collect {
                when (it) {
                    is VastLinearEvent.Error -> onLinearError(it)
                    is VastLinearEvent.ClickThrough -> {
                        onLinearClickThrough(it.clickCoordinate)
                    }

                    VastLinearEvent.Skip -> {
                        onEvent(VastFullscreenAdEvent.Skip)
                        // A user skip passes auto = false. Completion and linear errors pass true.
                        showCompanion(false)
                    }

                    VastLinearEvent.Complete -> {
                        onComplete()
                    }

                    VastLinearEvent.Displayed -> {
                        onImpression()
                    }
                }
            }
        }
    }

    /**
     * Observes companion ad events and updates UI accordingly.
     *
     * Handles clicks, dismissals, errors, and displays.
     */
    private fun observeCompanionEvents(events: Flow<VastCompanionEvent>) {
        scope.launch {
            events.collect {
                when (it) {
                    // Dismissing the companion moves on to the end screen. If there is no end
                    // screen, the ad is dismissed.
                    VastCompanionEvent.Dismiss -> showEndScreen()

                    is VastCompanionEvent.Error -> onCompanionError(it)

                    VastCompanionEvent.Displayed -> onImpression()

                    is VastCompanionEvent.ClickThrough -> {
                        onEvent(
                            VastFullscreenAdEvent.ClickThrough(
                                AssetType.VAST_COMPANION,
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Observes end screen events and updates UI accordingly.
     */
    private fun observeEndScreenEvents(events: Flow<EndScreenEvent>) {
        scope.launch {
            events.collect {
                when (it) {
                    EndScreenEvent.Dismiss -> onDismiss()

                    EndScreenEvent.Displayed -> onImpression()

                    is EndScreenEvent.ClickThrough -> {
                        onEvent(
                            VastFullscreenAdEvent.ClickThrough(
                                AssetType.END_SCREEN,
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows the linear (video) ad.
     * Also pre-loads companion and end screen controllers.
     */
    private suspend fun showLinear() {
        // The flag is set before the launch, so a second call returns at once even while the first
        // launch is still pending.
        if (linearShown) return

        linearShown = true

        scope.launch {
            creativeControllers.main()?.show()
            // The companion and end screen are loaded only after main().show() returns, not in
            // parallel with it.
            creativeControllers.secondary()?.load()
            creativeControllers.endScreen()?.load()
        }
    }

    /**
     * Transitions to showing the companion ad.
     *
     * @param auto Whether this transition was automatic (true) or user-initiated (false)
     */
    private suspend fun showCompanion(auto: Boolean) {
        // Skip, Complete and a linear Error can all reach this; only the first one transitions.
        if (companionShown) return

        companionShown = true

        val companionState = creativeControllers.secondary()?.renderingState()

        // A missing companion or one in FAIL state falls straight through to the end screen. The
        // linear is destroyed only after the companion's show() returns.
        if (companionState != null && companionState != RenderState.FAIL) {
            scope.launch {
                creativeControllers.secondary()?.show()
                creativeControllers.main()?.destroy()
            }
        } else {
            showEndScreen()
        }

        // AdTransition is sent even for a FAIL state, but never when there is no companion at all.
        if (companionState != null) {
            onEvent(
                VastFullscreenAdEvent.AdTransition(
                    automatically = auto,
                    state = companionState,
                ),
            )
        }
    }

    /**
     * Transitions to showing the end screen.
     * If no end screen exists, dismisses the ad.
     */
    private suspend fun showEndScreen() {
        // Reached from both the companion path and a companion Dismiss, so it guards against
        // showing twice.
        if (endScreenShown) return

        endScreenShown = true

        val endScreen = creativeControllers.endScreen()

        if (endScreen != null) {
            scope.launch {
                endScreen.show()
            }

            // The rendering state is read when show() is queued, not after it runs.
            onEvent(VastFullscreenAdEvent.EndScreenShown(endScreen.renderingState()))
        } else {
            // With no end screen the chain ends here and the ad is dismissed immediately.
            onDismiss()
        }
    }

    /**
     * Starts the ad by showing the linear video.
     */
    override suspend fun show() {
        showLinear()
    }

    /**
     * Handles impression events.
     *
     * Tracks impression URLs and emits Impression event once.
     */
    internal fun onImpression() {
        val impression = ad?.impressionTracking

        // Linear, companion and end screen all report Displayed, but tracking and the Impression
        // event happen once per controller lifetime. An empty impression list tracks and emits
        // nothing.
        if (impression != null && !impressionTracked && !impression.isEmpty()) {
            impressionTracked = true
            tracker.track(impression)
            onEvent(VastFullscreenAdEvent.Impression)
        }
    }

    /**
     * Handles video completion events.
     * Automatically transitions to companion if skip isn't forced or the video was clicked.
     */
    internal suspend fun onComplete() {
        onEvent(VastFullscreenAdEvent.Complete)

        // When this is false, the linear stays in place after completion until the user skips.
        if (canAutoTransition()) {
            showCompanion(true)
        }
    }

    /**
     * Checks if automatic transition to companion is allowed.
     *
     * @return true if skip wasn't forced or user has already clicked
     */
    private fun canAutoTransition(): Boolean = parameters.layoutConfig().forceSkip != true || linearClicked

    /**
     * Handles ad dismissal.
     * Destroys all creative controllers and emits the Dismiss event.
     */
    internal fun onDismiss() {
        // The shown and clicked flags are not reset here; only destroy() resets them.
        creativeControllers.destroy()
        onEvent(VastFullscreenAdEvent.Dismiss)
    }

    /**
     * Handles linear video click events.
     *
     * Marks click state and resets companion click size ratio.
     *
     * @param clickCoordinate Coordinates of the click
     */
    internal fun onLinearClickThrough(clickCoordinate: ClickCoordinate?) {
        // Recorded so that completion can move on automatically even when forceSkip is set.
        linearClicked = true
        onEvent(
            VastFullscreenAdEvent.ClickThrough(
                AssetType.VAST_MAIN,
                clickCoordinate,
            ),
        )
        creativeControllers.secondary()?.resetCloseClickSizeRatio()
    }

    /**
     * Handles linear video playback errors.
     *
     * Tracks error URLs and transitions to companion if available.
     *
     * @param e The error event containing the error message
     */
    internal suspend fun onLinearError(e: VastLinearEvent.Error) {
        // Error URLs are tracked only once an ad has loaded.
        ad?.errorTracking?.let { track ->
            tracker.track(track, VastError.VastLinearError)
        }
        onEvent(VastFullscreenAdEvent.Error(AssetType.VAST_MAIN, e.message))

        // A linear error moves on to the companion regardless of forceSkip.
        showCompanion(true)
    }

    /**
     * Handles companion ad errors.
     *
     * Tracks error URLs and emits error event.
     *
     * @param e The error event containing the error message
     */
    internal fun onCompanionError(e: VastCompanionEvent.Error) {
        ad?.errorTracking?.let { track ->
            tracker.track(track, VastError.VastCompanionError)
        }
        onEvent(VastFullscreenAdEvent.Error(AssetType.VAST_COMPANION, e.message))
    }

    /**
     * Destroys all components and resets state.
     *
     * Cancels coroutines, destroys creative controllers, and resets the linear, companion,
     * click and impression flags.
     */
    override fun destroy() {
        // Cancelled first, so no collector or pending launch reacts to the teardown. A default
        // scope cannot be reused after this, so the controller is single-use.
        scope.cancel()
        creativeControllers.destroy()
        linearShown = false
        companionShown = false
        linearClicked = false
        impressionTracked = false
    }
}
