/*
 * Shows a fullscreen composite ad in its own activity and reports its events back to a suspended
 * caller. showAd stores the controller and orientation in companion fields, starts listening for
 * events, then launches the activity. onCreate reads those fields, builds the UI, attaches the
 * renderer, and relays each controller event into a shared flow. The activity finishes on Dismiss,
 * and that Dismiss also ends showAd's wait.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.utils.disableBackPressed
import io.voodoo.adn.sdk.internal.core.shared.utils.hideSystemUI
import io.voodoo.adn.sdk.internal.core.shared.utils.setOrientation
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CompositeAdActivity : AppCompatActivity() {
    companion object {
        /**
         * With no replay or buffer, events emitted while nobody collects are dropped, and emit
         * suspends until the collector in showAd takes each event.
         */
        private val currentAdEvents = MutableSharedFlow<CompositeFullscreenAdEvent>()
        private var _weakActivity = WeakReference<Activity?>(null)
        private var compositeAdOrientation: Int? = null
        private var compositeAdController: CompositeFullscreenAdController? = null

        private var weakActivity: Activity?
            get() = _weakActivity.get()
            set(value) {
                _weakActivity = WeakReference(value)
            }

        private val CompositeFullscreenAdEvent.isDismiss: Boolean
            get() = this == CompositeFullscreenAdEvent.Dismiss

        // Starts the ad activity and forwards its events until the ad is dismissed.
        suspend fun showAd(
            activity: Activity,
            controller: CompositeFullscreenAdController,
            onAdEvent: (event: CompositeFullscreenAdEvent) -> Unit,
        ) {
            compositeAdController = controller
            // When the controller gives no orientation, the launching activity's requested
            // orientation is used.
            compositeAdOrientation =
                controller.adOrientation() ?: activity.requestedOrientation

            // withContext waits for its launched child, so showAd returns only after the collector
            // has seen Dismiss.
            withContext(Dispatchers.Main) {
                launch {
                    currentAdEvents
                        .onEach { onAdEvent(it) }
                        .first { it.isDismiss }
                }
                // The collector is launched before startActivity, so it is set up before the new
                // activity can emit.
                activity.startActivity(Intent(activity, CompositeAdActivity::class.java))
            }
        }
    }

    private var adController: CompositeFullscreenAdController? = null
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        weakActivity = this

        // The controller comes from the companion field, not the Intent, so a recreated activity
        // with no stored controller just finishes.
        val controller = compositeAdController ?: run {
            Log.d(
                "CompositeAdActivity",
                "Couldn't create ad : missing data in Intent",
            )
            finish()
            return
        }
        hideSystemUI()
        disableBackPressed()
        setOrientation(compositeAdOrientation)
        setContentView(R.layout.adn__activity_compositead)

        val render = findViewById<CompositeFullscreenAdRendererImpl>(R.id.adn__compositeAdRender)
        controller.attachRender(render, lifecycle)
        adController = controller

        controller.event.onEach {
            // Emit before finishing, so the caller receives the Dismiss event first.
            currentAdEvents.emit(it)
            // Dismiss is relayed and handled by the caller before finish is called.
            if (it.isDismiss) finish()
        }.launchIn(scope)
        scope.launch { controller.runAdController() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // runCatching lets scope.cancel still run if destroy throws.
        runCatching {
            adController?.destroy()
        }
        scope.cancel()
    }

    @Suppress("DEPRECATION")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // System bars are hidden again whenever the window regains focus.
        if (hasFocus) {
            hideSystemUI()
        }
    }
}
