/*
 * Countdown tied to a lifecycle. start registers the observer and begins ticking if the lifecycle
 * is already resumed. After that, onResume and onPause start and cancel the single tick job, and
 * the state flow keeps the remaining time between runs.
 */
package io.voodoo.adn.sdk.internal.core.shared.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Counts down from initialTime by interval every interval milliseconds, ending on exactly 0. It
 * ticks only while the lifecycle is resumed.
 */
internal class LifecycleCountdown(
    initialTime: Long,
    private val interval: Long,
    private val lifecycle: Lifecycle,
) : DefaultLifecycleObserver {

    /**
     * A negative start time becomes 0, so the countdown begins already finished.
     */
    private val left = MutableStateFlow(initialTime.coerceAtLeast(0))
    val timeLeft: Flow<Long> = left

    private val scope = CoroutineScope(Dispatchers.Main)
    private var job: Job? = null
    private var started = false

    /**
     * Later calls do nothing.
     */
    fun start() {
        if (started) return
        started = true
        lifecycle.addObserver(this)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) tick()
    }

    override fun onResume(owner: LifecycleOwner) = tick()

    override fun onPause(owner: LifecycleOwner) {
        // The time left is kept, but the part of the interval already waited is not: the next
        // resume waits a full interval again.
        job?.cancel()
    }

    private fun tick() {
        // Stops a resume that follows start from launching a second loop.
        if (job?.isActive == true) return
        job = scope.launch {
            while (left.value > 0) {
                delay(interval)
                // Example: 2500 with an interval of 1000 goes 1500, 500, 0.
                left.value = (left.value - interval).coerceAtLeast(0)
            }
        }
    }

    fun destroy() {
        scope.cancel()
        lifecycle.removeObserver(this)
    }
}
