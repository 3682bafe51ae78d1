package io.voodoo.adn.sdk.internal.core.fullscreen.composite

import android.app.Activity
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
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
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
    private fun Activity.clickWhenReady(buttonId: Int) {
        val zone = findViewById<View>(buttonId).findViewById<View>(R.id.adn__countdownClickZone)
        waitFor { zone.isClickable }
        zone.performClick()
    }

    @Test
    fun composite_showsEachCreativeInTurnThenCloses() {
        fun creative(type: String, content: String) = JSONObject().put("type", type).put("content", content)
        val adm = JSONObject().put("imptrackers", JSONArray().put(url("/imp"))).put("creatives", JSONArray()
            .put(creative("video", url("/video.mp4")))
            .put(creative("image", url("/image.png")).put("clickthrough", "https://landing.example/")
                .put("clicktrackers", JSONArray().put(url("/click"))))
            .put(creative("html", "<p>last</p>")))
        val composite = show(CompositeAdActivity::class.java, JSONObject().put("adType", "COMPOSITE")
            .put("adm", adm.toString()).put("layoutConfig", JSONObject().put("skipDelaySeconds", 1).put("closeDelaySeconds", 1)))
        val flipper = composite.findViewById<ViewFlipper>(R.id.adn__compositeAdContentLayout)
        assertEquals(3, flipper.childCount)
        waitFor { "/imp" in requested }

        composite.clickWhenReady(R.id.adn__compositeAdCloseButton) // skip
        assertEquals(1, flipper.displayedChild)
        flipper.getChildAt(1).performClick()
        waitFor { "/click" in requested }
        assertEquals("https://landing.example/", shadowOf(activity).nextStartedActivity.dataString)
        composite.findViewById<View>(R.id.adn__compositeAdPrivacyButton).performClick()
        assertEquals("https://www.adnetwork.example/privacy", shadowOf(activity).nextStartedActivity.dataString)

        composite.clickWhenReady(R.id.adn__compositeAdCloseButton)
        assertEquals(2, flipper.displayedChild)
        composite.clickWhenReady(R.id.adn__compositeAdCloseButton)
        waitFor { "closed" in events }

        assertTrue(composite.isFinishing)
        assertEquals(1, requested.count { it == "/imp" })
        assertEquals(listOf("loaded", "shown", "impression", "clicked", "closed"), events)
    }

    @Test
    fun webStream_showsTheWebContentUntilTheCreativeCloses() {
        val adm = JSONObject().put("content", "<a href='https://landing.example/'>play</a>")
            .put("imptrackers", JSONArray().put(url("/imp"))).put("clicktrackers", JSONArray().put(url("/click")))
        val webStream = show(WebStreamActivity::class.java, JSONObject().put("adType", "WEB_STREAM")
            .put("adm", adm.toString()).put("featureConfig", JSONObject().put("redirectionStrategy", "ALWAYS")))
        val webView = webStream.findViewById<ViewGroup>(R.id.adn__webStreamAdRender).getChildAt(0) as WebView
        assertTrue("play</a>" in shadowOf(webView).lastLoadDataWithBaseURL.data)
        waitFor { "/imp" in requested }

        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://landing.example/")
        waitFor { "/click" in requested }
        assertEquals("https://landing.example/", shadowOf(activity).nextStartedActivity.dataString)
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "mraid://close")
        waitFor { "closed" in events }

        assertTrue(webStream.isFinishing)
        assertEquals(listOf("loaded", "shown", "impression", "clicked", "closed"), events)
    }

    @Test
    fun markupThatDoesNotParseOrHasNoCreativeFailsWithItsError() {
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
        assertEquals("ParsingError", loadError(AdType.COMPOSITE, "{\"creatives\": ["))
        // A creative of an unknown type is dropped, which leaves none.
        assertEquals("NoCreativeError", loadError(AdType.COMPOSITE, """{"imptrackers":[],"creatives":[{"type":"gif","content":"x"}]}"""))
        assertEquals("ParsingError", loadError(AdType.WEB_STREAM, "<html>not a payload</html>"))
    }
}
