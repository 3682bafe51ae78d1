/*
 * Shows a fullscreen VAST ad in its own activity, passing data through companion-object fields
 * instead of Intent extras. showAd stores the controller and orientation, starts collecting the
 * shared event flow on the main thread, then starts the activity. onCreate reads those fields,
 * gives the controller the three renderers from the layout, relays every controller event into the
 * shared flow and finishes on Dismiss. showAd must run before the activity is created, or onCreate
 * finds no controller and finishes straight away.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.vast

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.ad.endscreen.render.EndScreenRenderer
import io.voodoo.adn.sdk.internal.core.ad.endscreen.render.EndScreenRendererImpl
import io.voodoo.adn.sdk.internal.core.ad.vast.render.companion.CompanionRenderer
import io.voodoo.adn.sdk.internal.core.ad.vast.render.companion.CompanionRendererImpl
import io.voodoo.adn.sdk.internal.core.ad.vast.render.linear.LinearRenderer
import io.voodoo.adn.sdk.internal.core.ad.vast.render.linear.LinearRendererImpl
import io.voodoo.adn.sdk.internal.core.shared.utils.disableBackPressed
import io.voodoo.adn.sdk.internal.core.shared.utils.hideSystemUI
import io.voodoo.adn.sdk.internal.core.shared.utils.setOrientation
import io.voodoo.adn.sdk.internal.logger.AdnLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.lang.ref.WeakReference

internal class VastActivity : AppCompatActivity() {

    /**
     * Bound to the main thread and cancelled in onDestroy, so the event relay and the show call
     * stop with the activity.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private var adController: VastFullscreenAdController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        weakActivity = this
        // The let block runs only when showAd has set a controller and yields true; the elvis
        // gives false when the field is null.
        val isAdControllerValid = vastAdController?.let { adController ->
            hideSystemUI()
            disableBackPressed()
            // The orientation comes from the controller's value or, if that is null, from the
            // calling activity's requested orientation.
            setOrientation(vastAdOrientation)
            setContentView(R.layout.adn__activity_vast)

            val linearRenderer = findViewById<LinearRendererImpl>(R.id.adn__linearRenderer)
            val companionRenderer = findViewById<CompanionRendererImpl>(R.id.adn__companionRenderer)
            val endScreenRenderer = findViewById<EndScreenRendererImpl>(R.id.adn__endScreenRender)

            adController.attachRenders(
                linearRenderer = linearRenderer,
                companionRenderer = companionRenderer,
                endScreenRenderer = endScreenRenderer,
                lifecycle = lifecycle
            )
            this.adController = adController
            true
        } ?: false

        // Returning right after finish keeps the event relay and the show call from starting
        // without a controller.
        if (!isAdControllerValid) {
            Log.d("VastActivity", "Couldn't create ad : missing data in Intent")
            finish()
            return
        }

        // The shared flow has no replay and no buffer, so emit waits for showAd's collector, and
        // events emitted while nobody collects are dropped. Dismiss is emitted before finish runs,
        // so the caller still receives it.
        adController?.event
            ?.onEach { event ->
                currentAdEvents.emit(event)
                if (isDismiss(event)) {
                    finish()
                }
            }?.launchIn(scope)

        adController?.let { controller ->
            scope.launch {
                monitorVastAd(controller)
            }
        }
    }

    /**
     * Hides the system UI again whenever the window regains focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUI()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Exceptions thrown while tearing down the controller are logged, and the scope is
        // cancelled all the same.
        runCatching {
            adController?.destroy()
        }.onFailure { AdnLogger.e("VastActivity", it) }
        scope.cancel()
    }

    companion object {

        /**
         * Will take care of showing the activity VastActivity on the proper Thread.
         */
        suspend fun showAd(
            activity: Activity,
            controller: VastFullscreenAdController,
            onAdEvent: (VastFullscreenAdEvent) -> Unit,
        ) {
            // These fields outlive the activity and are overwritten by each later call.
            this@Companion.vastAdController = controller
            this@Companion.vastAdOrientation = controller.adOrientation()
                ?: activity.requestedOrientation
            withContext(Dispatchers.Main) {
                // Forwards the ad events to the caller until the ad is dismissed
                launch {
                    // onEach runs before first's predicate, so onAdEvent also sees Dismiss, and
                    // then collection stops. withContext waits for this child, so showAd suspends
                    // until Dismiss arrives.
                    currentAdEvents
                        .onEach { event -> onAdEvent(event) }
                        .first { event -> isDismiss(event) }
                }
                // The Intent carries no extras because onCreate reads the controller from the
                // companion fields.
                activity.startActivity(Intent(activity, VastActivity::class.java))
            }
        }

        private fun isDismiss(event: VastFullscreenAdEvent): Boolean {
            return event == VastFullscreenAdEvent.Dismiss
        }

        /**
         * Use a WeakReference to make sure this won't prevent the activity from being destroyed.
         */
        private var _weakActivity: WeakReference<Activity?> = WeakReference(null)

        private var weakActivity: Activity?
            get() {
                // Returns null once the activity has been garbage collected; only onCreate writes
                // this field in this class.
                return _weakActivity.get()
            }
            set(value) {
                _weakActivity = WeakReference(value)
            }

        private var vastAdController: VastFullscreenAdController? = null

        private var vastAdOrientation: Int? = null

        private val currentAdEvents: MutableSharedFlow<VastFullscreenAdEvent> = MutableSharedFlow()
    }
}

/**
 * Starts the ad once its activity is set up: the linear plays, then the companion or end screen.
 */
private suspend fun monitorVastAd(controller: VastFullscreenAdController) {
    controller.show()
}
