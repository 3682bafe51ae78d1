/*
 * Tracks a web view's layout and visibility and publishes both as StateFlows. attachView must run
 * first, since it registers the layout listener. A burst of layout changes collapses into one
 * update: each change cancels the pending job and schedules a new one after 200 ms on the main
 * dispatcher. That update refreshes visibility and writes the new bounds into the shared
 * MraidScreenMetrics. destroy cancels any pending job and removes the listener.
 */
package io.voodoo.adn.sdk.internal.core.ad.mraid.helpers

import android.content.Context
import android.view.View

import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.ui.BaseWebView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class MraidViewVisualMetricsTracker(context: Context) : Destroyable {
    private val scope = CoroutineScope(Dispatchers.Main)

    private var webView: BaseWebView? = null
    private var updateJob: Job? = null

    private val layoutChangeListener =
        View.OnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            updateJob?.cancel()
            updateJob = scope.launch {
                // Delay of 200 ms before applying the update.
                delay(200)
                updateVisibility()
                updateRects(left, top, right, bottom)
            }
        }

    private val _visibilityEvent = MutableStateFlow(false)
    val visibilityEvent: StateFlow<Boolean> = _visibilityEvent

    private val _screenMetrics = MraidScreenMetrics(context.applicationContext)

    /**
     * MraidScreenMetrics is mutated in place, and a StateFlow drops a value equal to its current
     * one. Wrapping it in a new instance, compared by identity, makes every update a distinct
     * emission.
     */
    class MraidScreenMetricsEvent(
        val value: MraidScreenMetrics
    )

    private val _screenMetricsEvent = MutableStateFlow(MraidScreenMetricsEvent(_screenMetrics))
    val screenMetricsEvent: StateFlow<MraidScreenMetricsEvent> = _screenMetricsEvent

    fun attachView(view: BaseWebView) {
        webView = view
        // Removing before adding keeps a repeated attachView with the same view from registering
        // the listener twice.
        runCatching { webView?.removeOnLayoutChangeListener(layoutChangeListener) }
        webView?.addOnLayoutChangeListener(layoutChangeListener)
        // Visibility is published at once, but the rects change only after the first layout
        // change.
        updateVisibility()
    }

    override fun destroy() {
        updateJob?.cancel()
        webView?.removeOnLayoutChangeListener(layoutChangeListener)
    }

    private fun updateVisibility() {
        _visibilityEvent.value = isVisible()
    }

    fun screenMetrics(): MraidScreenMetrics = _screenMetrics

    /**
     * Only VISIBLE counts as visible. INVISIBLE, GONE or no attached view all give false.
     */
    fun isVisible(): Boolean =
        webView?.visibility == View.VISIBLE

    private fun updateRects(left: Int, top: Int, right: Int, bottom: Int) {
        _screenMetrics.updateRects(left, top, right, bottom)
        _screenMetricsEvent.value = MraidScreenMetricsEvent(_screenMetrics)
    }
}
