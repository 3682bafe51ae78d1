// Stand-in for androidx.appcompat.app.AppCompatActivity: a framework Activity that owns a Lifecycle and an OnBackPressedDispatcher.
package androidx.appcompat.app

import android.app.Activity
import android.os.Bundle
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycling

open class AppCompatActivity : Activity(), LifecycleOwner {
    private val registry = ActivityLifecycle(this)

    override val lifecycle: Lifecycle
        get() = registry

    /** Back presses go to its callbacks; without an enabled one, the framework finishes the activity. */
    val onBackPressedDispatcher = OnBackPressedDispatcher { super.onBackPressed() }

    override fun onBackPressed() = onBackPressedDispatcher.onBackPressed()

    // Up-going events follow the framework callback, down-going ones come before it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry.handle(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        registry.handle(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        registry.handle(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        registry.handle(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        registry.handle(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        registry.handle(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }
}

/** Moves its observers, each one state at a time, to the activity's state (main thread only). */
private class ActivityLifecycle(private val owner: LifecycleOwner) : Lifecycle() {
    private class Entry(var state: State, val observer: LifecycleEventObserver)

    private val observers = LinkedHashMap<LifecycleObserver, Entry>()

    override var currentState: State = State.INITIALIZED
        private set

    override fun addObserver(observer: LifecycleObserver) {
        if (observers.containsKey(observer)) return
        val initial = if (currentState == State.DESTROYED) State.DESTROYED else State.INITIALIZED
        observers[observer] = Entry(initial, Lifecycling.lifecycleEventObserver(observer))
        sync(observer)
    }

    override fun removeObserver(observer: LifecycleObserver) {
        observers.remove(observer)
    }

    fun handle(event: Lifecycle.Event) {
        val up = event.targetState > currentState
        currentState = event.targetState
        // Like the real registry: older observers go up first and come down last.
        val keys = observers.keys.toList()
        (if (up) keys else keys.asReversed()).forEach(::sync)
    }

    private fun sync(observer: LifecycleObserver) {
        while (true) {
            // An observer removed while it is being moved gets no further event.
            val entry = observers[observer] ?: return
            val event = when {
                entry.state < currentState -> Event.upFrom(entry.state)
                entry.state > currentState -> Event.downFrom(entry.state)
                else -> null
            } ?: return
            entry.state = event.targetState
            entry.observer.onStateChanged(owner, event)
        }
    }
}
