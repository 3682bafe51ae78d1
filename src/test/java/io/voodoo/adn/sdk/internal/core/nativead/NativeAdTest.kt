/*
 * Drives native ads end to end through AdnSdk inside Robolectric, with a loopback MockWebServer
 * that serves the same PNG bytes for every path except /missing.png, which answers 404. Each test
 * builds markup with nativeJson, loads it through load, and lets the main looper and the
 * background threads run with waitFor or idle. It then checks three things: the listener's events
 * list, the request paths the server recorded, and the app views that the binder filled. setUp
 * must run first, since it starts the server, shows an activity with a vertical root layout and
 * initializes the SDK. tearDown shuts the server down.
 */
package io.voodoo.adn.sdk.internal.core.nativead

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import io.voodoo.adn.sdk.open.AdnAdError
import io.voodoo.adn.sdk.open.AdnAdRequest
import io.voodoo.adn.sdk.open.AdnInitializationCallback
import io.voodoo.adn.sdk.open.AdnInitializationStatus
import io.voodoo.adn.sdk.open.AdnMediationType
import io.voodoo.adn.sdk.open.AdnNativeAd
import io.voodoo.adn.sdk.open.AdnNativeAdListener
import io.voodoo.adn.sdk.open.AdnNativeAdViewBinder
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Native ads through AdnSdk, as an app uses them, with a local server for files and trackers. */
@RunWith(RobolectricTestRunner::class)
class NativeAdTest {
    /**
     * The port is chosen in setUp, so every URL must be built with url after the server has
     * started.
     */
    private val server = MockWebServer()
    /**
     * The dispatcher appends from server threads while the test thread reads, hence the
     * synchronized list. Entries keep their leading slash and duplicates, so count can tell how
     * often a tracker was hit.
     */
    private val requested = Collections.synchronizedList(mutableListOf<String>())
    /**
     * One string per listener callback, in call order. A load failure carries the error's string
     * form, so tests compare whole sequences.
     */
    private val events = mutableListOf<String>()
    private lateinit var activity: Activity
    private lateinit var root: LinearLayout
    /**
     * Every successful response has this body, so a downloaded file can be compared byte for byte
     * with it.
     */
    private val png = File("src/main/res/drawable/adn__ic_info.png").readBytes()

    private val listener = object : AdnNativeAdListener {
        override fun onAdLoaded(ad: AdnNativeAd) { events += "loaded" }
        override fun onAdLoadFailed(error: AdnAdError) { events += "failed $error" }
        override fun onAdShowFailed(error: AdnAdError) { events += "showFailed" }
        override fun onAdImpression() { events += "impression" }
        override fun onAdClicked() { events += "clicked" }
    }

    @Before
    fun setUp() {
        // A dispatcher answers any number of requests in any order, unlike a queue of enqueued
        // responses.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                requested += path
                // Paths are compared exactly, and only this one fails; the failed-download load
                // case relies on it.
                return if (path == "/missing.png") MockResponse().setResponseCode(404)
                else MockResponse().setBody(Buffer().write(png))
            }
        }
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // setup() runs the activity through create, start and resume.
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        activity = controller.get()
        root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        activity.setContentView(root)
        // Reports window focus to the activity, as an app in front of the user would have it.
        controller.windowFocusChanged(true)
        // The completion status is ignored; tests go on without waiting for onCompletion.
        AdnSdk.initialize(activity, AdnMediationType.CUSTOM, object : AdnInitializationCallback {
            override fun onCompletion(status: AdnInitializationStatus) = Unit
        })
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Resolves a path against the running server, so assets and trackers in the markup are
     * requested from it.
     */
    private fun url(path: String) = server.url(path).toString()

    /**
     * Builds native markup with title, icon, body, main image, optional video, call to action,
     * advertiser, privacy and extra assets, plus a link with a click tracker at /click and an
     * impression tracker at /imp. The video entry brings its own trailing comma, so dropping it
     * keeps the array valid. The icon's aspect ratio is a string and the main image's is a number.
     * Asset 3 carries the bc and tc colour extensions.
     */
    private fun nativeJson(video: Boolean = true, icon: String = "icon.png") = """{"native":{"assets":[
        {"id":1,"title":{"text":"Title"}},
        {"id":2,"img":{"url":"${url(icon)}","ext":{"aspectratio":"1.0"}}},
        {"id":3,"data":{"value":"Body <b>bold</b>","ext":{"bc":"#202020","tc":"#FF0000"}}},
        {"id":4,"img":{"url":"${url("main.png")}","ext":{"aspectratio":1.91}}},
        ${if (video) """{"id":5,"video":{"url":"${url("main.mp4")}","ext":{"aspectratio":"1.78"}}},""" else ""}
        {"id":6,"data":{"value":"Install"}}, {"id":7,"data":{"value":"Advertiser"}},
        {"id":9,"data":{"value":"Privacy"}}, {"id":10,"data":{"value":"Extra"}}],
        "link":{"url":"https://landing.example/app","clicktrackers":["${url("click")}"]},
        "imptrackers":["${url("imp")}"]}}"""

    /** Runs the main looper and lets the IO threads work until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        // There are at most 100 rounds of 100 ms looper time plus 100 ms real sleep, so about 10
        // seconds of wall time before the final check.
        repeat(100) {
            // The condition is checked before idling, so a condition that already holds returns at
            // once.
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The fake looper clock does not wait for IO threads, so real sleep gives downloads
            // and tracker requests time to finish.
            Thread.sleep(100)
        }
        assertTrue("timed out; events $events, requests $requested", done())
    }

    /**
     * Runs ms / 100 rounds, so any remainder under 100 is dropped: idle(250) runs 2 rounds and
     * idle(50) runs none.
     */
    private fun idle(ms: Long) = repeat((ms / 100).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(100)
    }

    /**
     * The listener is set before load so no callback is missed. The markup goes under "adm" in a
     * JSON request, and the call returns after the first callback, whether loaded or failed.
     */
    private fun load(adm: String): AdnNativeAd = AdnSdk.getNativeAdInstance(activity).apply {
        setListener(listener)
        load(AdnAdRequest(JSONObject().put("adm", adm).toString()))
        waitFor { events.isNotEmpty() }
    }

    /**
     * A small app layout whose eight views are children of one vertical layout, attached to root
     * so they are measured and laid out.
     */
    private inner class AppViews {
        val layout = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val icon = ImageView(activity)
        val title = TextView(activity)
        val body = TextView(activity)
        val advertiser = TextView(activity)
        val cta = Button(activity)
        val media = FrameLayout(activity)
        val options = FrameLayout(activity)
        val extra = TextView(activity)
        val binder: AdnNativeAdViewBinder

        init {
            // Fixed 200 by 40 sizes give each view a non-zero area on screen.
            listOf(icon, title, body, advertiser, cta, media, options, extra)
                .forEach { layout.addView(it, ViewGroup.LayoutParams(200, 40)) }
            root.addView(layout, ViewGroup.LayoutParams(200, 400))
            // The extra view is registered under id 10, matching the data asset with id 10 in
            // nativeJson.
            binder = AdnNativeAdViewBinder.Builder(layout).setIconImageView(icon).setTitleTextView(title)
                .setBodyTextView(body).setAdvertiserTextView(advertiser).setCallToActionButton(cta)
                .setMediaContentViewGroup(media).setOptionsViewGroup(options).addAdditionalView(10, extra)
                .build()
        }
    }

    private fun count(path: String) = requested.count { it == path }

    @Test
    fun load_parsesMarkupDownloadsFilesAndAnswersAdInfo() {
        val ad = load(nativeJson())

        assertEquals(listOf("loaded"), events)
        // containsAll is used because download order is not fixed and other paths may also be
        // requested.
        assertTrue(requested.containsAll(listOf("/icon.png", "/main.png", "/main.mp4")))
        val info = ad.adInfo()!!
        assertEquals("Title", info.title)
        assertEquals("Body <b>bold</b>", info.body)
        assertEquals("Advertiser", info.advertiser)
        assertEquals("Install", info.callToAction)
        // The icon must come back as a local file URI, not the server URL.
        assertEquals("file", info.icon!!.scheme)
        assertTrue(File(info.mainImage!!.path!!).readBytes().contentEquals(png))
        assertNotNull(info.mediaView)
        assertNotNull(info.privacyView)
        // The markup has 1.91 for the main image and 1.78 for the video, so with a video present
        // the video's ratio is expected.
        assertEquals(1.78f, info.contentAspectRatio)
        assertEquals("Extra", info.getTextAsset(10))
        assertEquals("Title", info.getTextAsset(1))
        assertEquals(info.icon, info.getImageAsset(2))
        // Id 1 is a title asset, so asking for it as an image gives null.
        assertNull(info.getImageAsset(1))
    }

    @Test
    fun load_fails_onUnparsableJson_noUsableAsset_orFailedDownload() {
        // The three failing cases are markup that is not JSON, an asset with no content, and an
        // icon whose download gets 404.
        listOf(
            "{not json",
            """{"native":{"assets":[{"id":1}],"link":{"url":"https://landing.example"}}}""",
            nativeJson(icon = "missing.png"),
        ).forEach { adm ->
            events.clear()
            val ad = load(adm)
            // The markup is the assertion message, so a failure names the case.
            assertEquals(adm, listOf("failed ${AdnAdError.INTERNAL_ERROR}"), events)
            assertNull(ad.adInfo()?.title)
        }
    }

    @Test
    fun bind_fillsAppViewsMediaPrivacyAndColours() {
        val views = AppViews()
        load(nativeJson()).bind(views.binder)
        idle(200)

        assertEquals("Title", views.title.text.toString())
        // The tags are dropped on the view, while adInfo keeps the raw "Body <b>bold</b>".
        assertEquals("Body bold", views.body.text.toString())
        // tc #FF0000 becomes the text colour and bc #202020 the background tint.
        assertEquals(Color.RED, views.body.currentTextColor)
        assertEquals(Color.parseColor("#202020"), views.body.backgroundTintList!!.defaultColor)
        assertEquals("Advertiser", views.advertiser.text.toString())
        assertEquals("Install", views.cta.text.toString())
        assertEquals("Extra", views.extra.text.toString())
        assertNotNull(views.icon.drawable)
        // The media view holds a container whose first child is the player when a video asset
        // exists.
        val media = views.media.getChildAt(0) as ViewGroup
        assertTrue(media.getChildAt(0) is VideoView)
        // The options view receives exactly one child, the privacy view.
        assertEquals(1, views.options.childCount)
    }

    @Test
    fun bind_withoutVideo_showsTheMainImage() {
        val views = AppViews()
        load(nativeJson(video = false)).bind(views.binder)
        idle(200)

        // Without a video asset, the same container's first child is an ImageView with the main
        // image loaded.
        val image = (views.media.getChildAt(0) as ViewGroup).getChildAt(0) as ImageView
        assertNotNull(image.drawable)
    }

    @Test
    fun impression_firesOnceAfterTheLayoutStayedOnScreen() {
        val views = AppViews()
        val ad = load(nativeJson())
        ad.bind(views.binder)
        // After 300 ms bound on screen, no impression may have been sent yet.
        idle(300)
        assertEquals(0, count("/imp"))

        waitFor { "impression" in events }
        // Binding again and waiting 3 more seconds must not send a second impression tracker or
        // callback.
        ad.bind(views.binder)
        idle(3000)
        assertEquals(1, count("/imp"))
        assertEquals(1, events.count { it == "impression" })
    }

    @Test
    fun click_firesTrackersOpensTheLinkAndReports() {
        val views = AppViews()
        load(nativeJson()).bind(views.binder)
        idle(200)

        // Both the whole layout and the call-to-action button report clicks, but the click tracker
        // is expected only once across both.
        views.layout.performClick()
        views.cta.performClick()
        waitFor { events.count { it == "clicked" } == 2 && count("/click") == 1 }
        // nextStartedActivity removes the intent from the shadow's queue, so each started activity
        // is read once.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://landing.example/app", opened.dataString)
    }

    @Test
    fun privacyClick_opensThePrivacyLink() {
        val views = AppViews()
        load(nativeJson()).bind(views.binder)
        idle(200)

        // The options view opens a privacy link that is not taken from the markup, and it must not
        // count as an ad click.
        views.options.performClick()
        assertEquals("https://www.adnetwork.example/privacy", shadowOf(activity).nextStartedActivity.dataString)
        assertFalse("clicked" in events)
    }

    @Test
    fun destroy_releasesTheViewsAndStopsTracking() {
        val views = AppViews()
        val ad = load(nativeJson())
        ad.bind(views.binder)
        idle(200)
        // Destroying after bind must empty the media view, clear adInfo and block the pending
        // impression, even after 3 seconds.
        ad.destroy()
        idle(3000)

        assertEquals(0, views.media.childCount)
        assertNull(ad.adInfo())
        assertEquals(0, count("/imp"))
        assertEquals(listOf("loaded"), events)
    }

    @Test
    fun destroy_duringTheLoadDropsTheAd() {
        val ad = AdnSdk.getNativeAdInstance(activity).apply { setListener(listener) }
        ad.load(AdnAdRequest(JSONObject().put("adm", nativeJson()).toString()))
        // Destroy comes right after load, before any download ends, so no callback may arrive and
        // adInfo stays null.
        ad.destroy()
        idle(2000)
        assertEquals(emptyList<String>(), events)
        assertNull(ad.adInfo())
    }
}
