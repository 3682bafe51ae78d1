/*
 * Runs VAST ads through the public SDK as interstitial and rewarded ads. Markup is loaded with
 * AdnAdRequest and shown, and the recorded VastActivity intent is built and set up; the tests then
 * drive buttons, the activity lifecycle and the looper clock. The local server serves registered
 * XML bodies, the PNG for any .png or .mp4 path and an empty 200 otherwise, and records every path
 * so tracker order can be checked. The shared listener appends each callback's name to events, and
 * every test checks the whole sequence.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.vast

import android.app.Activity
import android.os.Looper
import android.view.View
import io.voodoo.adn.R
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer

/** VAST interstitial and rewarded ads through AdnSdk, shown in VastActivity, with a local server. */
@RunWith(RobolectricTestRunner::class)
class VastFullscreenAdTest {
    private val server = MockWebServer()
    private val requested = Collections.synchronizedList(mutableListOf<String>())
    private val events = mutableListOf<String>()
    private val bodies = mutableMapOf<String, String>()
    private lateinit var activity: Activity
    /**
     * Read relative to the working directory and served as both image and video.
     */
    private val png = File("src/main/res/drawable/adn__ic_info.png").readBytes()

    private val listener = object : AdnFullscreenAdListener {
        override fun onAdLoaded(ad: AdnFullscreenAd) { events += "loaded" }
        override fun onAdLoadFailed(error: AdnAdError) { events += "loadFailed" }
        override fun onAdShowFailed(error: AdnAdError) { events += "showFailed" }
        override fun onAdImpression() { events += "impression" }
        override fun onAdClicked() { events += "clicked" }
        override fun onAdShown() { events += "shown" }
        override fun onAdRewarded() { events += "rewarded" }
        override fun onAdClosed() { events += "closed" }
    }

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                requested += path
                return when {
                    // Registered bodies match the full path, query included.
                    path in bodies -> MockResponse().setBody(bodies.getValue(path))
                    path.endsWith(".png") || path.endsWith(".mp4") -> MockResponse().setBody(Buffer().write(png))
                    else -> MockResponse()
                }
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // The framework player plays any file for 4 s under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(4000, 0) }
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdnSdk.initialize(activity, AdnMediationType.CUSTOM, object : AdnInitializationCallback {
            override fun onCompletion(status: AdnInitializationStatus) = Unit
        })
    }

    @After
    fun tearDown() = server.shutdown()

    private fun url(path: String) = server.url(path).toString()

    /**
     * One Tracking element per event name, each pointing to /<name>, so requested shows which
     * events fired.
     */
    private fun tracking(vararg events: String) = events.joinToString("") { """<Tracking event="$it">${url("/$it")}</Tracking>""" }

    /**
     * A 4 s inline ad with one progressive file and trackers for the playback events. A progress
     * tracker at 0.5 s carries the playhead. When companion is set, a static image companion with
     * a creativeView tracker is added.
     */
    private fun inline(companion: Boolean) = """<VAST version="3.0"><Ad><InLine>
        <Impression>${url("/impression")}</Impression><Error>${url("/error?code=[ERRORCODE]")}</Error>
        <Creatives><Creative><Linear><Duration>00:00:04</Duration><TrackingEvents>
        ${tracking("start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "mute", "unmute", "pause", "resume", "skip")}
        <Tracking event="progress" offset="00:00:00.500">${url("/progress?t=[CONTENTPLAYHEAD]")}</Tracking></TrackingEvents>
        <VideoClicks><ClickThrough>https://landing.example/</ClickThrough><ClickTracking>${url("/click")}</ClickTracking></VideoClicks>
        <MediaFiles><MediaFile delivery="progressive" type="video/mp4" width="320" height="480">${url("/video.mp4")}</MediaFile></MediaFiles>
        </Linear></Creative>${if (companion) """<Creative><CompanionAds><Companion width="320" height="480">
        <StaticResource creativeType="image/png">${url("/companion.png")}</StaticResource>
        <TrackingEvents>${tracking("creativeView")}</TrackingEvents></Companion></CompanionAds></Creative>""" else ""}
        </Creatives></InLine></Ad></VAST>"""

    /**
     * A wrapper with only an impression tracker and the tag URI.
     */
    private fun wrapper(target: String) = """<VAST version="3.0"><Ad><Wrapper>
        <Impression>${url("/wrapper-impression")}</Impression><VASTAdTagURI>${url(target)}</VASTAdTagURI>
        </Wrapper></Ad></VAST>"""

    /**
     * Runs the main looper, moving its clock by [clockStepMillis] a turn, and lets the IO threads
     * work until [done] holds.
     */
    private fun waitFor(clockStepMillis: Long = 100, done: () -> Boolean) {
        // The limit is 60 s of real time rather than a count of turns, so a clock step of 0 can
        // still wait on background work.
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockStepMillis))
            Thread.sleep(20)
        }
        assertTrue("timed out; events $events, requests $requested", done())
    }

    /**
     * Sets the shared listener, wraps adm and layoutConfig into the request JSON, and waits with
     * the clock frozen until the first callback arrives.
     */
    private fun load(ad: AdnFullscreenAd, adm: String, layoutConfig: String) = ad.apply {
        setListener(listener)
        load(AdnAdRequest(JSONObject().put("adm", adm).put("layoutConfig", JSONObject(layoutConfig)).toString()))
        waitFor(0) { events.isNotEmpty() }
    }

    /** Shows the ad and starts the VastActivity that it asks for. */
    private fun show(ad: AdnFullscreenAd): ActivityController<VastActivity> {
        ad.show()
        waitFor(0) { shadowOf(activity).peekNextStartedActivity() != null }
        // The controller is returned so tests can pause and resume the activity.
        return Robolectric.buildActivity(VastActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
    }

    private fun Activity.clickZone(buttonId: Int): View = findViewById<View>(buttonId).findViewById(R.id.adn__countdownClickZone)

    @Test
    fun rewarded_playsVideoTracksInOrderThenShowsCompanionAndCloses() {
        bodies["/inline.xml"] = inline(companion = true)
        // A rewarded ad behind one wrapper, with a 1 s close delay for the companion.
        val ad = load(AdnSdk.getRewardedAdInstance(activity), wrapper("/inline.xml"), """{"closeDelaySeconds":1}""")
        assertEquals(listOf("loaded"), events)
        val controller = show(ad)
        val vast = controller.get()

        waitFor { "/start" in requested }
        // The first click mutes and the second unmutes.
        vast.findViewById<View>(R.id.adn__videoMuteButton).performClick()
        vast.findViewById<View>(R.id.adn__videoMuteButton).performClick()
        // Pausing and resuming the activity fires /pause and a second /resume.
        controller.pause()
        controller.resume()
        // The CTA starts the click-through activity and fires /click.
        vast.findViewById<View>(R.id.adn__ctaButton).performClick()
        assertEquals("https://landing.example/", shadowOf(activity).nextStartedActivity.dataString)
        waitFor { "/complete" in requested && "/creativeView" in requested }

        val order = listOf("/wrapper-impression", "/impression", "/start", "/firstQuartile", "/midpoint", "/thirdQuartile", "/complete")
        // Filtering keeps only these paths, so the order check ignores other trackers fired in
        // between.
        assertEquals(order, requested.filter { it in order })
        listOf("/mute", "/unmute", "/pause", "/click").forEach { assertTrue(it, it in requested) }
        // The 0.5 s progress tracker fires exactly once, with a playhead under one second
        // substituted.
        assertEquals(1, requested.count { it.startsWith("/progress?t=00:00:00.") })
        assertEquals(2, requested.count { it == "/resume" }) // first start and the resume
        // After the video completes, the companion is visible.
        assertEquals(View.VISIBLE, vast.findViewById<View>(R.id.adn__companionRenderer).visibility)

        val close = vast.clickZone(R.id.adn__companionCloseButton)
        waitFor { close.isClickable }
        close.performClick()
        waitFor { "closed" in events }
        assertTrue(vast.isFinishing)
        // The CTA click gives clicked, and rewarded comes before closed.
        assertEquals(listOf("loaded", "shown", "impression", "clicked", "rewarded", "closed"), events)
        // No error tracker fired during the whole flow.
        assertFalse(requested.any { it.startsWith("/error") })
    }

    @Test
    fun interstitial_skipAfterCountdownClosesWithoutReward() {
        // An interstitial with a 1 s skip delay and no companion.
        val ad = load(AdnSdk.getInterstitialAdInstance(activity), inline(companion = false), """{"skipDelaySeconds":1}""")
        val vast = show(ad).get()
        waitFor { "/start" in requested }

        val skip = vast.clickZone(R.id.adn__linearSkipButton)
        // Skip is not clickable before its countdown ends.
        assertFalse(skip.isClickable)
        waitFor { skip.isClickable }
        skip.performClick()
        waitFor { "closed" in events }

        // Skipping fires /skip, the video never completes, and no reward follows.
        assertTrue("/skip" in requested)
        assertFalse("/complete" in requested)
        assertEquals(listOf("loaded", "shown", "impression", "closed"), events)
    }

    @Test
    fun interstitial_withoutForceSkipClosesByItselfAfterTheVideo() {
        // With no skip delay and no companion, the interstitial closes by itself after the 4 s
        // video.
        val vast = show(load(AdnSdk.getInterstitialAdInstance(activity), inline(companion = false), "{}")).get()
        waitFor { "closed" in events }
        assertTrue(vast.isFinishing)
        assertEquals(listOf("loaded", "shown", "impression", "closed"), events)
    }

    @Test
    fun destroy_duringTheLoadDropsTheAd() {
        val ad = AdnSdk.getRewardedAdInstance(activity).apply { setListener(listener) }
        // The load has no layoutConfig and is destroyed immediately.
        ad.load(AdnAdRequest(JSONObject().put("adm", inline(companion = false)).toString()))
        ad.destroy()
        // Fifty turns of 200 ms of looper clock give the load time to finish. No callback may
        // arrive, and the ad must not be showable.
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20) }
        assertEquals(emptyList<String>(), events)
        assertFalse(ad.canShow())
    }

    @Test
    fun load_malformedVastReportsLoadFailure() {
        // Unclosed VAST markup gives loadFailed and nothing else.
        load(AdnSdk.getInterstitialAdInstance(activity), "<VAST><Ad>", "{}")
        assertEquals(listOf("loadFailed"), events)
    }
}
