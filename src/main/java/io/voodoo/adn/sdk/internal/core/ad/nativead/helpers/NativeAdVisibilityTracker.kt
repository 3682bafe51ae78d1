/*
 * Tracks whether a native ad view stays visible on screen long enough to count as shown, and
 * reports that once through a listener. Callers start tracking through the companion, which keeps
 * one TrackingHolder per view in a shared, locked list. Each holder hooks the view's pre-draw
 * events to start an 800 ms polling loop on the main thread. Each poll marks the view shown when
 * it is visible enough and arms a timer for the required on-screen time. The timer, or an explicit
 * stop, releases the holder, which fires the callback only if the view has been continuously
 * visible for at least that time.
 */
package io.voodoo.adn.sdk.internal.core.ad.nativead.helpers

import android.view.View
import android.view.ViewTreeObserver
import io.voodoo.adn.sdk.internal.core.ad.nativead.model.NativeAdVisibilityParams
import io.voodoo.adn.sdk.internal.core.shared.ui.isVisibleOnScreen
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Helper class for checking native ad trackers state - should it be considered as shown or didn't.
 */
public class NativeAdVisibilityTracker {

    /**
     * Called at most once per holder, on release, after the view has been continuously visible for
     * the required time.
     */
    public interface Listener {
        public fun onViewVisibilityTracked()
    }

    public companion object {
        private const val TAG = "VisibilityTracker"
        /**
         * Shared by all trackers; every read and change happens inside synchronized(holders), and
         * the lock is reentrant, so nested calls from release or stopTracking on the same thread
         * do not block.
         */
        private val holders = mutableListOf<TrackingHolder>()
        private const val CHECK_INTERVAL_MS = 800L

        /**
         * Any exception inside is caught and dropped by runCatching, so a failed start leaves the
         * view untracked without telling the caller.
         */
        public fun startTracking(view: View, visibilityParams: NativeAdVisibilityParams, callback: Listener) {
            runCatching {
                synchronized(holders) {
                    // Remove existing trackers for given view
                    stopTracking(view)

                    TrackingHolder(view, visibilityParams, callback).also { holder ->
                        holders += holder
                        holder.start()
                    }
                }
            }
        }

        @Suppress("MemberVisibilityCanBePrivate")
        public fun stopTracking(view: View) {
            runCatching {
                synchronized(holders) {
                    // Matches by view equality through the weak reference, so holders whose view
                    // has been collected are never matched here. Matches are collected first and
                    // removed before release, which avoids changing the list while filtering it.
                    holders
                        .filter { it.viewReference.get() == view }
                        .also { holders.removeAll(it) }
                        .forEach { it.release() }
                }
            }
        }
    }

    private class TrackingHolder(
        view: View,
        private val params: NativeAdVisibilityParams,
        private val callback: Listener,
    ) {

        /**
         * Weak so the tracker does not keep a detached ad view alive; a cleared reference makes
         * the next poll release the holder.
         */
        val viewReference = WeakReference(view)
        private val scope = CoroutineScope(Dispatchers.Main)

        private var id = view.tag

        private var isShownTracked = false

        private var visibilityChecker: Job? = null
        /**
         * Keeps the many pre-draw callbacks from launching more than one polling coroutine at a
         * time.
         */
        private var isCheckerScheduled = false

        private var completionChecker: Job? = null
        private var isFinishedTracked = false
        private var isFinishedRequested = false
        private var lastShownTimeMs = 0L
        private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null

        fun start() {
            trackedView()?.apply {
                // Returning true lets drawing go ahead; the listener only uses pre-draw as a cue
                // that the view may have changed.
                preDrawListener = ViewTreeObserver.OnPreDrawListener {
                    scheduleVisibilityChecker()
                    true
                }
                viewTreeObserver.addOnPreDrawListener(preDrawListener)
            } ?: release()
        }

        fun release() {
            trackedView()?.apply {
                // Runs before the listener is removed so a stop after enough on-screen time still
                // reports the view as shown.
                checkIfTrackingCompleted()
                viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            }
            visibilityChecker?.cancel()
            completionChecker?.cancel()
            synchronized(holders) { holders.remove(this) }
        }

        fun trackedView(): View? {
            return viewReference.get()
        }

        private fun scheduleVisibilityChecker() {
            if (isCheckerScheduled) return
            isCheckerScheduled = true

            visibilityChecker = scope.launch {
                delay(CHECK_INTERVAL_MS)

                // A false result means keep polling, so this repeats every 800 ms until the view
                // is gone or tracking has finished.
                if (!checkVisibility()) {
                    isCheckerScheduled = false
                    scheduleVisibilityChecker()
                }
            }
        }

        private suspend fun checkVisibility(): Boolean {
            // View was removed or is already fully tracked - cant do anything here
            val view = trackedView()
            if (view == null) {
                release()
                return true
            }
            if (isShownTracked && isFinishedTracked) {
                release()
                return true
            }

            // Manage completion state var
            // If element is on screen - set flag
            // otherwise - clear on screen time tracking and reset flag
            if (view.isVisibleOnScreen(
                    params.visibilityPercent,
                    params.ignoreWindowFocus,
                )
            ) {
                isShownTracked = true
                scheduleTrackingCompletionCheck()
            } else {
                // Leaving the screen resets the timer, so the required time must be continuous and
                // starts over on the next visible poll.
                isFinishedRequested = false
                lastShownTimeMs = 0L
                completionChecker?.cancel()
            }

            return false
        }

        private suspend fun scheduleTrackingCompletionCheck() {
            // Prevent double-check
            if (isFinishedTracked || isFinishedRequested) return

            isFinishedRequested = true
            // Example: required time 1000 ms, first visible poll at t=800 stores 800; the timer
            // releases at t=1800, the elapsed time is 1000, and the callback fires.
            lastShownTimeMs = System.currentTimeMillis()
            completionChecker = scope.launch {
                delay(params.requiredOnScreenTime)
                release()
            }
        }

        private fun checkIfTrackingCompleted(): Unit {
            // Prevent double-tracked
            if (isFinishedTracked || !isFinishedRequested) return

            // We are going out early, cant tell that its shown
            if (System.currentTimeMillis() - lastShownTimeMs < params.requiredOnScreenTime) return

            isFinishedTracked = true
            callback.onViewVisibilityTracked()
        }
    }
}
