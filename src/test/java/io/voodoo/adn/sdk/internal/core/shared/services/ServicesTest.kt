/*
 * Tests, under Robolectric, the framework-backed helpers. ExternalLinkHandler must start a view
 * intent. The connection, audio, screen and user-agent services read state that the test sets
 * through shadows. The activity extensions must set the orientation and ignore back presses. Each
 * test builds its own objects over the shared application, so tests do not depend on each other's
 * order.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.telephony.TelephonyManager
import androidx.appcompat.app.AppCompatActivity
import io.voodoo.adn.sdk.internal.core.shared.utils.disableBackPressed
import io.voodoo.adn.sdk.internal.core.shared.utils.setOrientation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** Link opening, the framework-backed services and the fullscreen activity helpers. */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun externalLinksOpenWithAViewIntentOrAnswerFalse() {
        assertTrue(ExternalLinkHandler(app).open("https://example.com/click"))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://example.com/click"), intent.data)
        // The intent is started from the application context, not from an activity, which Android
        // allows only with FLAG_ACTIVITY_NEW_TASK.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // With activity checking on, the shadow application refuses intents that no activity
        // resolves, so open must answer false instead of throwing.
        shadowOf(app).checkActivities(true)
        assertFalse(ExternalLinkHandler(app).open("market://details?id=app"))
    }

    @Test
    fun connectionStatusFollowsTheActiveNetwork() = runBlocking {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A local helper that sets the active network as connected, with the given type and
        // subtype.
        fun connect(type: Int, subtype: Int) = shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED)
        )
        connect(ConnectivityManager.TYPE_WIFI, 0)
        val service = ConnectionStatusServiceImpl(app)
        assertEquals("wifi", service.currentConnectionInfo()!!.type.value)
        // The same service instance must see the switch to LTE and report it as Mobile4g.
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE)
        assertEquals(ConnectionType.Mobile4g, service.awaitConnection().type)
    }

    @Test
    fun audioScreenAndUserAgentAnswerFromTheFramework() = runBlocking {
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Half of the maximum music volume should read back as about 0.5. The 0.1 tolerance
        // absorbs rounding to whole volume steps.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0)
        // Vibrate mode is expected to count as silent.
        audio.ringerMode = AudioManager.RINGER_MODE_VIBRATE
        val audioService = AudioStatusServiceImpl(app)
        assertEquals(0.5f, audioService.currentVolume(), 0.1f)
        assertTrue(audioService.isSilentModeActivated())

        // ScreenService and WebBrowserUserAgentService are called as functions to get their
        // current values.
        assertEquals(app.resources.displayMetrics.widthPixels, ScreenService(app)().widthPx)
        assertTrue(WebBrowserUserAgentService(app)().isNotEmpty())
    }

    @Test
    fun activityHelpersSetOrientationAndSwallowBack() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        // A null orientation must leave the landscape request set just before unchanged.
        activity.setOrientation(null)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        activity.disableBackPressed()
        // After disableBackPressed, a back press must not finish the activity.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }
}
