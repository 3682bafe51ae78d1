package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/** A handler of one [AdEvent], given the event's payload. */
class RewardEvent<T>(val event: AdEvent, private val handler: (T) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    fun deliver(payload: Any?) = handler(payload as T)
}

/** Delivers published [AdEvent]s with their payload to the registered handlers, on [dispatcher]. */
class EventBus(dispatcher: CoroutineDispatcher) {
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private val handlers = CopyOnWriteArrayList<RewardEvent<*>>()

    fun register(events: List<RewardEvent<*>>) {
        handlers.addAll(events)
    }

    fun unregister(events: List<RewardEvent<*>>) {
        handlers.removeAll(events.toSet())
    }

    fun publish(event: AdEvent, payload: Any?) {
        for (handler in handlers) {
            if (handler.event == event) scope.launch { handler.deliver(payload) }
        }
    }
}
