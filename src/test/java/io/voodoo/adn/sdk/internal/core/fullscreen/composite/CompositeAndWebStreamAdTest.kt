/*
 * Drives composite and web-stream fullscreen ads through the public SDK. Each test builds the
 * payload as JSON, loads and shows it with LocalServerAdTest.show, then works the started
 * activity's views and WebViews and checks listener events and server requests. The
 * PageLoadingWebView shadow makes WebView page loads report finished. waitFor and idle move the
 * main looper clock so that countdowns, trackers and callbacks run. Taps inside a creative are
 * simulated by passing http or mraid URLs to the WebViewClient's shouldOverrideUrlLoading.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ViewFlipper
import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.ad.mraid.PageLoadingWebView
import io.voodoo.adn.sdk.internal.core.fullscreen.FullscreenAd
import io.voodoo.adn.sdk.internal.core.fullscreen.webstream.WebStreamActivity
import io.voodoo.adn.sdk.internal.core.shared.model.AdType
import io.voodoo.adn.sdk.internal.domain.model.AdData
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import io.voodoo.adn.sdk.open.AdnSdk
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Composite and web-stream ads through AdnSdk, shown in their activities, with a local server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageLoadingWebView::class])
class CompositeAndWebStreamAdTest : LocalServerAdTest() {
    /**
     * Close and skip buttons share a countdown view whose click zone only becomes clickable when
     * its countdown ends, so the click waits for that first.
     */
    private fun Activity.clickWhenReady(buttonId: Int) {
        val zone = findViewById<View>(buttonId).findViewById<View>(R.id.adn__countdownClickZone)
        waitFor { zone.isClickable }
        zone.performClick()
    }

    @Test
    fun composite_showsEachCreativeInTurnThenCloses() {
        // Three creatives: a video, an image with a click-through and a click tracker, then HTML.
        // There is one impression tracker for the whole ad.
        val adm = JSONObject().put("imptrackers", JSONArray().put(url("/imp"))).put("creatives", JSONArray()
            .put(creative("video", url("/video.mp4")))
            .put(creative("image", url("/image.png")).put("clickthrough", "https://landing.example/")
                .put("clicktrackers", JSONArray().put(url("/click"))))
            .put(creative("html", "<p>last</p>")))
        // Delays of 1 s keep the countdown waits short.
        val composite = show(CompositeAdActivity::class.java, JSONObject().put("adType", "COMPOSITE")
            .put("adm", adm.toString()).put("layoutConfig", JSONObject().put("skipDelaySeconds", 1).put("closeDelaySeconds", 1)))
        val flipper = composite.findViewById<ViewFlipper>(R.id.adn__compositeAdContentLayout)
        // Every creative gets its own child in the flipper as soon as the activity is set up.
        assertEquals(3, flipper.childCount)
        waitFor { "/imp" in requested }

        // While creatives remain, the close button advances to the next one, here child 1.
        composite.clickWhenReady(R.id.adn__compositeAdCloseButton) // skip
        assertEquals(1, flipper.displayedChild)
        // Clicking the image fires its tracker and starts an external activity for the
        // click-through.
        flipper.getChildAt(1).performClick()
        waitFor { "/click" in requested }
        assertEquals("https://landing.example/", shadowOf(activity).nextStartedActivity.dataString)
        composite.findViewById<View>(R.id.adn__compositeAdPrivacyButton).performClick()
        // The privacy button starts a view of a fixed privacy URL that does not come from the
        // payload.
        assertEquals("https://www.adnetwork.example/privacy", shadowOf(activity).nextStartedActivity.dataString)

        // The second press moves to the HTML creative, and the third, on the last creative, closes
        // the ad.
        composite.clickWhenReady(R.id.adn__compositeAdCloseButton)
        assertEquals(2, flipper.displayedChild)
        composite.clickWhenReady(R.id.adn__compositeAdCloseButton)
        waitFor { "closed" in events }

        assertTrue(composite.isFinishing)
        // /imp fires only once across the three creatives.
        assertEquals(1, requested.count { it == "/imp" })
        assertEquals(listOf("loaded", "shown", "impression", "clicked", "closed"), events)
    }

    @Test
    fun webStream_showsTheWebContentUntilTheCreativeCloses() {
        // The link is never tapped; its URL is fed straight to the WebViewClient. With
        // redirectionStrategy ALWAYS, the test expects the landing URL to start an external
        // activity.
        val adm = JSONObject().put("content", "<a href='https://landing.example/'>play</a>")
            .put("imptrackers", JSONArray().put(url("/imp"))).put("clicktrackers", JSONArray().put(url("/click")))
        val webStream = show(WebStreamActivity::class.java, JSONObject().put("adType", "WEB_STREAM")
            .put("adm", adm.toString()).put("featureConfig", JSONObject().put("redirectionStrategy", "ALWAYS")))
        val webView = webStream.findViewById<ViewGroup>(R.id.adn__webStreamAdRender).getChildAt(0) as WebView
        // The content is loaded with loadDataWithBaseURL, and the shadow keeps the last call's
        // data.
        assertTrue("play</a>" in shadowOf(webView).lastLoadDataWithBaseURL.data)
        waitFor { "/imp" in requested }

        // Following the link fires /click and starts an activity for the landing URL.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://landing.example/")
        waitFor { "/click" in requested }
        assertEquals("https://landing.example/", shadowOf(activity).nextStartedActivity.dataString)
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "mraid://close")
        waitFor { "closed" in events }

        assertTrue(webStream.isFinishing)
        assertEquals(listOf("loaded", "shown", "impression", "clicked", "closed"), events)
    }

    private fun creative(type: String, content: String) = JSONObject().put("type", type).put("content", content)

    /**
     * Builds a composite with no impression trackers, the given layout config, and creatives in
     * the order given.
     */
    private fun showComposite(layoutConfig: JSONObject, vararg creatives: JSONObject) = show(CompositeAdActivity::class.java,
        JSONObject().put("adType", "COMPOSITE").put("layoutConfig", layoutConfig).put("featureConfig", JSONObject().put("redirectionStrategy", "ALWAYS"))
            .put("adm", JSONObject().put("imptrackers", JSONArray()).put("creatives", JSONArray(creatives.toList())).toString()))

    /**
     * Moves the main looper clock forward by millis and runs whatever comes due, with no real
     * sleep.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun WebView.navigate(url: String) = shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, url)

    @Test
    fun composite_nextCreativeCloseButtonWaitsForItsOwnDelay() {
        // The skip delay is 2 s and the close delay is 10 s. The first creative closes itself 0.5
        // s after the impression.
        val composite = showComposite(JSONObject().put("skipDelaySeconds", 2).put("closeDelaySeconds", 10),
            creative("html", "<p>first</p>"), creative("image", url("/image.png")))
        val flipper = composite.findViewById<ViewFlipper>(R.id.adn__compositeAdContentLayout)
        waitFor { "impression" in events }
        idle(500)
        (flipper.getChildAt(0) as WebView).navigate("mraid://close")
        // The skip countdown, which ends at 2 s, no longer drives the next creative's close button.
        val zone = composite.findViewById<View>(R.id.adn__compositeAdCloseButton).findViewById<View>(R.id.adn__countdownClickZone)
        // Thirty steps of 100 ms move the clock 3 s further, past the 2 s skip mark but well short
        // of 10 s, so the close button must stay unclickable the whole time.
        repeat(30) { idle(100); assertFalse(zone.isClickable) }
        // The close request from the creative advanced the flipper to the image.
        assertEquals(1, flipper.displayedChild)
    }

    @Test
    fun composite_aCreativeNotOnScreenNeitherActsNorIsViewable() {
        val composite = showComposite(JSONObject().put("skipDelaySeconds", 5),
            creative("image", url("/a.png")).put("clicktrackers", JSONArray().put(url("/ck-a"))),
            creative("image", url("/b.png")), creative("html", "<p>third</p>").put("clicktrackers", JSONArray().put(url("/ck-c"))))
        val flipper = composite.findViewById<ViewFlipper>(R.id.adn__compositeAdContentLayout)
        // The third creative is loaded while off screen, and the page it loads is told it is not
        // viewable.
        val hidden = flipper.getChildAt(2) as WebView
        assertTrue("mraid.setIsViewable(false)" in shadowOf(hidden).lastLoadedUrl)
        waitFor { "impression" in events }
        // The hidden creative's open and close requests are ignored: no click tracker fires, the
        // flipper does not move and no click or close event arrives.
        hidden.navigate("mraid://open?url=https%3A%2F%2Flanding.example%2F")
        hidden.navigate("mraid://close")
        idle(500)

        assertEquals(0, flipper.displayedChild)
        assertTrue(requested.none { it.startsWith("/ck-") })
        assertEquals(listOf("loaded", "shown", "impression"), events)
    }

    @Test
    fun rewardedWebStream_rewardsWhenTheCreativeClosesTheAd() {
        // Passing the rewarded instance makes show use it. A close from the creative then yields
        // rewarded before closed.
        val webStream = show(WebStreamActivity::class.java, JSONObject().put("adType", "WEB_STREAM")
            .put("adm", JSONObject().put("content", "<p>stream</p>").toString()), AdnSdk.getRewardedAdInstance(activity))
        (webStream.findViewById<ViewGroup>(R.id.adn__webStreamAdRender).getChildAt(0) as WebView).navigate("mraid://close")
        waitFor { "closed" in events }
        assertEquals(listOf("loaded", "shown", "impression", "rewarded", "closed"), events)
    }

    @Test
    fun markupThatDoesNotParseOrHasNoCreativeFailsWithItsError() {
        // Loads through FullscreenAd directly rather than AdnSdk and returns the message given to
        // onLoadError. No other callback records anything.
        fun loadError(adType: AdType, adm: String): String? {
            var error: String? = null
            val listener = object : FullscreenAd.Listener {
                override fun onLoad() = Unit
                override fun onLoadError(message: String?) { error = message }
                override fun onLoadTimeout() = Unit
                override fun onShow() = Unit
                override fun onShowError(message: String?) = Unit
                override fun onClick() = Unit
                override fun onImpression() = Unit
                override fun onComplete() = Unit
                override fun onDismiss() = Unit
            }
            FullscreenAd(activity, AdInfo(AdData(adType, adm)), listener).load()
            waitFor { error != null }
            return error
        }
        // Truncated JSON fails to parse.
        assertEquals("ParsingError", loadError(AdType.COMPOSITE, "{\"creatives\": ["))
        // A creative of an unknown type is dropped, which leaves none.
        assertEquals("NoCreativeError", loadError(AdType.COMPOSITE, """{"imptrackers":[],"creatives":[{"type":"gif","content":"x"}]}"""))
        // Web-stream markup that is HTML rather than JSON fails to parse.
        assertEquals("ParsingError", loadError(AdType.WEB_STREAM, "<html>not a payload</html>"))
    }
}
