/*
 * Base class for the composite and web-stream tests. Before each test it starts a local server,
 * fixes the media player's duration, creates a host activity and initializes AdnSdk; after each
 * test it stops the server. Subclasses build markup with url, load and show it with show, wait
 * with waitFor, and check requested and events, the two lists those helpers fill. requested is
 * appended to from the server's threads, so it is a synchronized list.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

import android.app.Activity
import android.os.Looper
import io.voodoo.adn.sdk.open.AdnAdError
import io.voodoo.adn.sdk.open.AdnAdRequest
import io.voodoo.adn.sdk.open.AdnFullscreenAd
import io.voodoo.adn.sdk.open.AdnFullscreenAdListener
import io.voodoo.adn.sdk.open.AdnInitializationCallback
import io.voodoo.adn.sdk.open.AdnInitializationStatus
import io.voodoo.adn.sdk.open.AdnMediationType
import io.voodoo.adn.sdk.open.AdnSdk
import java.io.File
import java.net.InetAddress
import java.time.Duration
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * An initialized SDK in an app activity, and a local server that records each request and answers
 * it with an image (played as a 4 s video).
 */
abstract class LocalServerAdTest {
    private val server = MockWebServer()
    protected val requested: MutableList<String> = Collections.synchronizedList(mutableListOf())
    protected val events = mutableListOf<String>()
    protected lateinit var activity: Activity

    @Before
    fun startServerAndSdk() {
        // Every request gets the same PNG bytes, read from the module's resources relative to the
        // working directory, whatever its path, so no request fails.
        val png = File("src/main/res/drawable/adn__ic_info.png").readBytes()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requested += request.path!!
                return MockResponse().setBody(Buffer().write(png))
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // Every file the framework media player opens reports a 4000 ms duration, so video
        // creatives can play to their end under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(4000, 0) }
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdnSdk.initialize(activity, AdnMediationType.CUSTOM, object : AdnInitializationCallback {
            override fun onCompletion(status: AdnInitializationStatus) = Unit
        })
    }

    @After
    fun stopServer() = server.shutdown()

    protected fun url(path: String) = server.url(path).toString()

    /** Runs the main looper (and its clock) and lets the IO threads work until [done] holds. */
    protected fun waitFor(done: () -> Boolean) {
        // Up to 150 turns, each moving the looper clock 100 ms and sleeping 20 ms of real time,
        // which is 15 s of clock. If done never holds, the test fails with the events and requests
        // in the message.
        repeat(150) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out; events $events, requests $requested", done())
    }

    /** Loads the markup through AdnSdk (as an interstitial unless [ad] is given), shows it, and builds the activity it starts. */
    protected fun <T : Activity> show(activityClass: Class<T>, markup: JSONObject, ad: AdnFullscreenAd = AdnSdk.getInterstitialAdInstance(activity)): T {
        // Each callback appends its name to events, so tests compare the full sequence.
        ad.setListener(object : AdnFullscreenAdListener {
            override fun onAdLoaded(ad: AdnFullscreenAd) { events += "loaded" }
            override fun onAdLoadFailed(error: AdnAdError) { events += "loadFailed" }
            override fun onAdShowFailed(error: AdnAdError) { events += "showFailed" }
            override fun onAdImpression() { events += "impression" }
            override fun onAdClicked() { events += "clicked" }
            override fun onAdShown() { events += "shown" }
            override fun onAdClosed() { events += "closed" }
            override fun onAdRewarded() { events += "rewarded" }
        })
        ad.load(AdnAdRequest(markup.toString()))
        // The load has to report exactly loaded before show; a loadFailed here fails the test.
        waitFor { events.isNotEmpty() }
        assertEquals(listOf("loaded"), events)
        ad.show()
        // Robolectric only records the intent that show starts, so the test builds and sets up the
        // activity from that intent.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(activityClass, shadowOf(activity).nextStartedActivity).setup().get()
    }
}
