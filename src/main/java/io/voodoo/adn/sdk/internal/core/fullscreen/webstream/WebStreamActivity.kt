/*
 * Shows a fullscreen web-stream ad in a dedicated activity and relays the ad's events back to the
 * caller. showAd stores the controller and orientation in companion state, subscribes to a shared
 * event flow, then starts this activity. onCreate reads that state, sets up the window, attaches
 * the controller's view and re-emits each controller event onto the shared flow, finishing on
 * Dismiss. showAd must run first, because onCreate finishes at once when no controller is stored.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.webstream

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.ui.attachViewWithMatchParent
import io.voodoo.adn.sdk.internal.core.shared.utils.disableBackPressed
import io.voodoo.adn.sdk.internal.core.shared.utils.hideSystemUI
import io.voodoo.adn.sdk.internal.core.shared.utils.setOrientation
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class WebStreamActivity : AppCompatActivity() {
    /**
     * Per-instance scope on the main thread; cancelling it in onDestroy stops the event relay and
     * onCreateBlock.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    companion object {
        private var _weakActivity: WeakReference<Activity?> = WeakReference(null)

        // Created with no replay or buffer, so an emit is delivered only to collectors already
        // subscribed; with none, the event is dropped.
        private val currentAdEvents = MutableSharedFlow<WebStreamFullscreenAdEvent>()

        private var weakActivity: Activity?
            get() = _weakActivity.get()
            set(value) {
                _weakActivity = WeakReference(value)
            }

        private var webStreamAdController: WebStreamFullscreenAdController? = null

        private var webStreamAdOrientation: Int? = null

        suspend fun showAd(
            activity: Activity,
            controller: WebStreamFullscreenAdController,
            onAdEvent: (WebStreamFullscreenAdEvent) -> Unit,
        ) {
            webStreamAdController = controller
            // If the controller gives null, the caller activity's requested orientation is reused.
            webStreamAdOrientation = controller.adOrientation() ?: activity.requestedOrientation
            // Forwards every ad event and returns once the ad has been dismissed
            withContext(Dispatchers.Main) {
                launch {
                    // onEach runs before first checks the predicate, so Dismiss itself still
                    // reaches onAdEvent; withContext then waits for this child, which keeps showAd
                    // suspended until that Dismiss.
                    currentAdEvents.onEach { onAdEvent(it) }.first { isDismiss(it) }
                }
                activity.startActivity(Intent(activity, WebStreamActivity::class.java))
            }
        }

        private fun isDismiss(adEvent: WebStreamFullscreenAdEvent): Boolean {
            return adEvent == WebStreamFullscreenAdEvent.Dismiss
        }
    }

    private var adController: WebStreamFullscreenAdController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        weakActivity = this
        // Companion state is the only input here; without a prior showAd the activity closes
        // without showing anything.
        val adController = webStreamAdController ?: run {
            Log.d(
                "WebStreamActivity",
                "Couldn't create ad : missing data in Intent"
            )
            finish()
            return
        }
        hideSystemUI()
        disableBackPressed()
        setOrientation(webStreamAdOrientation)
        setContentView(R.layout.adn__activity_webstreamad)
        adController.registerLifeCycle(lifecycle)
        attachAdView(adController.adView())
        // Stored so that onDestroy() can destroy it; on the early-exit path it stays null.
        this.adController = adController
        adController.event.onEach { adEvent ->
            currentAdEvents.emit(adEvent)
            if (isDismiss(adEvent)) {
                finish()
            }
        }.launchIn(scope)

        scope.launch {
            // Runs after the view is attached and the event relay has started.
            adController.onCreateBlock()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup runs on every destroy; a failure here is swallowed, and the scope is cancelled
        // all the same.
        runCatching {
            detachAdView()
            adController?.destroy()
        }
        scope.cancel()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Re-applies the hidden system UI each time the window regains focus.
            hideSystemUI()
        }
    }

    private fun attachAdView(adView: View) {
        // The ad view fills the layout's render container, which detachAdView empties.
        findViewById<ViewGroup>(R.id.adn__webStreamAdRender).attachViewWithMatchParent(adView)
    }

    private fun detachAdView() {
        findViewById<ViewGroup>(R.id.adn__webStreamAdRender).removeAllViews()
    }

}
