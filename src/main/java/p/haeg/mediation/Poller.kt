package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Timing of a [Poller]: the first try after [initialDelayMs], each next wait [delayMultiplier] times longer, until
 * [timeoutMs] of waiting. [prefKey] and [tag] name the poll.
 */
data class PollerConfig(
    val initialDelayMs: Long,
    val timeoutMs: Long,
    val delayMultiplier: Double,
    val scope: CoroutineScope,
    val workerDispatcher: CoroutineDispatcher,
    val callbackDispatcher: CoroutineDispatcher,
    val prefKey: String?,
    val tag: String?,
) {
    constructor(
        initialDelayMs: Long,
        timeoutMs: Long,
        delayMultiplier: Double,
        scope: CoroutineScope,
        prefKey: String?,
        tag: String?,
    ) : this(initialDelayMs, timeoutMs, delayMultiplier, scope, Dispatchers.Default, Dispatchers.Main, prefKey, tag)
}

/** Calls a supplier with back-off until it gives a value or the time is up, then hands the value (or null) on. */
class Poller<T> private constructor(private val job: Job) {
    /** Stops polling; the consumer is not called afterwards. */
    fun release() = job.cancel()

    companion object {
        @JvmStatic
        fun <T> create(config: PollerConfig, supplier: () -> T?, consumer: (T?) -> Unit): Poller<T> =
            Poller(config.scope.launch(config.workerDispatcher) {
                var wait = config.initialDelayMs
                var waited = 0L
                var result: T? = null
                while (true) {
                    delay(wait)
                    waited += wait
                    result = supplier()
                    if (result != null || waited >= config.timeoutMs) break
                    wait = (wait * config.delayMultiplier).toLong().coerceAtLeast(1L)
                }
                withContext(config.callbackDispatcher) { consumer(result) }
            })
    }
}
