/*
 * Connects a linear VAST ad's player view to tracking and to event listeners. Once attached, the
 * renderer reports user and playback callbacks back into this controller. The controller turns
 * each one into a tracker call at the last recorded player position, an event on a shared flow, or
 * both. attachRender must run before show, because show does nothing while no renderer is set.
 * After destroy cancels the scope, later event emissions no longer run.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.linear

import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastLinearModel
import io.voodoo.adn.sdk.internal.core.ad.vast.tracker.IconVastTracker
import io.voodoo.adn.sdk.internal.core.ad.vast.tracker.LinearVastTracker
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.ClickCoordinate
import io.voodoo.adn.sdk.internal.core.shared.model.PlaybackProgress
import io.voodoo.adn.sdk.internal.core.shared.services.ExternalLinkHandler
import io.voodoo.adn.sdk.internal.domain.model.AdFeatureConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Controller for linear VAST ads.
 * Manages the player interactions and tracking.
 *
 * @param linear The linear model containing VAST data.
 * @param renderConfig The ad render configuration.
 * @param externalLinkHandler The external link handler.
 * @param scope The coroutine scope for controller tasks.
 */
internal class LinearControllerImpl(
    private val linear: VastLinearModel,
    private val renderConfig: AdRenderConfig,
    private val featureConfig: AdFeatureConfig,
    private val externalLinkHandler: ExternalLinkHandler,
    private val tracker: LinearVastTracker = LinearVastTracker.from(linear.tracking),
    private val iconTracker: IconVastTracker = IconVastTracker.from(linear.icon),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : LinearController {

    /**
     * Set only by attachRender and cleared by destroy; show and destroy skip their renderer work
     * while it is null.
     */
    private var renderer: LinearRenderer? = null
    /**
     * Limits click-through tracking to once until destroy resets it, while the link still opens on
     * every click.
     */
    private var clickTracked = false
    /**
     * Stays true after onSkip, so later progress updates and the finished signal are ignored.
     */
    private var isSkipped = false

    /**
     * Updated only by progress updates before a skip, and used as the event time by every tracker
     * call, so a mute or skip before the first update reports 0.
     */
    override var playerPositionMillis: Int = 0
        private set

    /**
     * Has no replay, so an event emitted while nothing collects is lost; with collectors, emit
     * suspends until they receive it.
     */
    private val _event = MutableSharedFlow<VastLinearEvent>()
    override val event: Flow<VastLinearEvent> = _event

    private val assetUri = linear.networkMediaResource

    private val _isPlaying = MutableStateFlow(false)
    override val isPlaying: StateFlow<Boolean> = _isPlaying

    /** Emits the event to the collector. */
    private fun onEvent(event: VastLinearEvent): Job =
        scope.launch { _event.emit(event) }

    /**
     * The renderer gets its interactor, lifecycle and layout before it is stored, so show only
     * reaches a configured renderer.
     */
    override fun attachRender(linearRender: LinearRenderer, lifecycle: Lifecycle) {
        linearRender.setInteractor(this)
        linearRender.registerLifeCycle(lifecycle)
        linearRender.applyLayoutConfig(
            renderConfig = renderConfig,
            featureConfig = featureConfig
        )
        renderer = linearRender
    }

    override suspend fun show() { renderer?.show(linear) }

    override fun destroy() {
        // Exceptions from cancelling or destroying are swallowed; a second call finds renderer
        // null and only reassigns null.
        runCatching {
            renderer?.let {
                scope.cancel()
                it.destroy()
                clickTracked = false
            }
            renderer = null
        }
    }

    override fun onMuteChange(mute: Boolean) {
        if (mute) {
            tracker.trackMute(
                currentTimeMillis = playerPositionMillis,
                mediaUri = assetUri
            )
        } else {
            tracker.trackUnMute(
                currentTimeMillis = playerPositionMillis,
                mediaUri = assetUri
            )
        }
    }

    override fun onIconClick() {
        linear.icon?.let {
            // With no icon click-through URL, nothing is tracked or opened.
            it.clickThroughUrl?.let { url ->
                iconTracker.trackClick(
                    currentTimeMillis = playerPositionMillis,
                    mediaUri = assetUri
                )
                externalLinkHandler.open(url)
            }
        }
    }

    override fun onIconDisplayed() {
        iconTracker.trackView(
            currentTimeMillis = playerPositionMillis,
            mediaUri = assetUri
        )
    }

    override fun onPrivacyClick() {
        externalLinkHandler.open(url = "https://www.adnetwork.example/privacy")
    }

    override fun onSkip() {
        // Track skip event and notify listeners.
        isSkipped = true
        // Uses the last stored position, e.g. a skip after a 5000 ms progress update is tracked at
        // 5000.
        tracker.trackSkip(
            currentTimeMillis = playerPositionMillis,
            mediaUri = assetUri
        )
        onEvent(VastLinearEvent.Skip)
    }

    override fun onIsPlaying(isPlaying: Boolean) {

        // The state flow is updated before tracking, for both playing and paused.
        _isPlaying.value = isPlaying

        if (isPlaying) {
            tracker.trackResume(
                currentTimeMillis = playerPositionMillis,
                mediaUri = assetUri
            )
        } else {
            tracker.trackPause(
                currentTimeMillis = playerPositionMillis,
                mediaUri = assetUri
            )
        }
    }

    override fun onError(error: String?) {
        onEvent(VastLinearEvent.Error(error))
    }

    override fun onDisplayed() { onEvent(VastLinearEvent.Displayed) }

    override fun onClickThrough(clickCoordinate: ClickCoordinate?) {
        // Track click-through and open the URL.
        linear.clickThroughUrl?.let { url ->
            if (!clickTracked) {
                tracker.trackClick(
                    currentTimeMillis = playerPositionMillis,
                    mediaUri = assetUri
                )
                clickTracked = true
            }
            externalLinkHandler.open(url)
            // Emitted on every click, unlike the tracking call above it.
            onEvent(VastLinearEvent.ClickThrough(clickCoordinate))
        }
    }

    /**
     * Null and any other progress type are ignored.
     */
    override fun onProgress(progress: PlaybackProgress?) {
        // Handle playback progress updates.
        when (progress) {
            is PlaybackProgress.Position -> handleProgress(progress)
            is PlaybackProgress.Finished -> handleCompletion()
            else -> {}
        }
    }

    private fun handleCompletion() {
        // Notify listeners of completion if no skip event occurred.
        if (!isSkipped) {
            // Reached only without a skip, so a skipped ad emits Skip but never Complete.
            onEvent(VastLinearEvent.Complete)
            isSkipped = false
        }
    }

    private fun handleProgress(position: PlaybackProgress.Position) {
        // Track the current progress if not skipped.
        if (!isSkipped) {
            // The Long positions are narrowed to Int, e.g. 12500 ms of 30000 ms reaches the
            // tracker as 12500 and 30000.
            val currentTimeMillis = position.currentPositionMillis.toInt()
            val totalDurationMillis = position.totalDurationMillis.toInt()
            tracker.trackProgress(
                mediaUri = assetUri,
                currentTimeMillis = currentTimeMillis,
                totalDurationMillis = totalDurationMillis
            )
            // Stored after tracking, so later mute, pause and click calls use this position.
            playerPositionMillis = currentTimeMillis
        }
    }
}
