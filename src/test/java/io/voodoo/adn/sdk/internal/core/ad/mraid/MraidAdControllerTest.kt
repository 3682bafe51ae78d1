/*
 * Robolectric tests of AdCreativeHtmlController, which puts HTML markup into a WebView with an
 * MRAID bridge. A fake interactor records each callback from the creative. The main looper is
 * idled by hand to run posted work. The WebView's client and touch listener are called directly to
 * simulate navigations and taps. The tests cover the injected MRAID script and its first state
 * calls, orientation, open and close commands, external links gated by taps and by time, and a
 * page-load error that fails the load.
 */
package io.voodoo.adn.sdk.internal.core.ad.mraid

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.FrameLayout
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeHtmlController
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeInteractor
import io.voodoo.adn.sdk.internal.core.shared.model.AdWebConfig
import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate
import io.voodoo.adn.sdk.internal.domain.model.WebRedirectionStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An HTML creative through AdCreativeHtmlController and the MRAID controller under it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageLoadingWebView::class])
class MraidAdControllerTest {
    /**
     * A fully set-up activity, so requested orientation and started intents can be read back from
     * its shadow.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()
    /**
     * Each callback appends a label, so the tests compare the exact sequence and count of
     * callbacks.
     */
    private val interactor = object : AdCreativeInteractor {
        override fun onCreativeClick(assetType: AssetType, xyCoordinate: XYCoordinate?) { events += "click:$assetType" }
        override fun onCreativeClose() { events += "close" }
        override fun onCreativeDisplayed() { events += "displayed" }
        override fun onCreativeError(error: String?) { events += "error" }
    }

    /**
     * Runs everything posted to the main looper, including coroutines launched on
     * Dispatchers.Main.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Launches load on the main dispatcher, idles the looper so it finishes, asserts success, and
     * returns the controller with its WebView.
     */
    private fun load(config: AdWebConfig): Pair<AdCreativeHtmlController, WebView> {
        val controller = AdCreativeHtmlController(activity, "<div>ad</div>", config, interactor)
        var result: Result<Unit, String>? = null
        CoroutineScope(Dispatchers.Main).launch { result = controller.load() }
        idle()
        assertTrue(result is Result.Success)
        return controller to controller.creativeView() as WebView
    }

    /**
     * Calls the client's override hook as the WebView would on a navigation; true means the
     * controller took the URL and the WebView does not load it.
     */
    private fun WebView.navigate(url: String) = shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, url)

    /**
     * A down then an up touch at (5, 5) on the WebView's touch listener, which is how a user tap
     * is told apart from a redirect on its own.
     */
    private fun WebView.tap() = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        shadowOf(this).onTouchListener.onTouch(this, MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), it, 5f, 5f, 0))
    }

    @Test
    fun htmlCreativeGetsMraidAndReportsDisplayClickAndClose() {
        val (controller, webView) = load(AdWebConfig(preLoad = true, WebRedirectionStrategy.ALWAYS))
        val page = shadowOf(webView).lastLoadDataWithBaseURL.data
        // The MRAID script is put before the markup, so window.mraid exists before the creative's
        // own HTML runs.
        assertTrue(page.startsWith("<script>") && "window.mraid = {" in page && page.endsWith("</script><div>ad</div>"))
        assertEquals(RenderState.SUCCESS, controller.renderingState())
        // Once loaded, the creative hears its placement, sizes and that it is not viewable yet, then ready.
        val state = shadowOf(webView).lastLoadedUrl
        // Each expected call is also the assertion message, so a failure names the missing call.
        listOf("mraid.setPlacementType('interstitial')", "mraid.setScreenSize(", "mraid.setMaxSize(",
            "mraid.setCurrentPosition(", "mraid.setIsViewable(false)", "mraid.setState('default')", "mraid.fireReadyEvent()",
        ).forEach { assertTrue(it, it in state) }

        FrameLayout(activity).addView(webView)
        webView.navigate("mraid://setOrientationProperties?allowOrientationChange=false&forceOrientation=landscape")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        // Shown twice, yet only one displayed event is expected, so a repeated show is not
        // reported again.
        controller.show()
        controller.show()
        // The open command carries a percent-encoded URL, which is decoded and started as an
        // ACTION_VIEW intent and counts as a click on the MRAID asset.
        assertTrue(webView.navigate("mraid://open?url=https%3A%2F%2Flanding.example%2Fpage"))
        assertTrue(webView.navigate("mraid://close"))
        idle()

        // Showing marks the creative as viewable through a javascript: URL, the last one loaded.
        assertEquals("javascript:mraid.setIsViewable(true);", shadowOf(webView).lastLoadedUrl)
        assertEquals(listOf("displayed", "click:AD_CREATIVE_MRAID", "close"), events)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://landing.example/page", opened.dataString)
    }

    @Test
    fun externalLinksOpenOnlyAfterATapAndNotTooOften() {
        // With a minute required between redirections, a second tapped redirect during the test is
        // too soon.
        val (_, webView) = load(AdWebConfig(preLoad = true, timeBetweenRedirections = 60_000))
        // A redirection without a tap is blocked, but still kept out of the web view.
        assertTrue(webView.navigate("https://landing.example/auto"))
        // A tap just before a navigation lets that link open outside and report a click.
        webView.tap()
        assertTrue(webView.navigate("https://landing.example/tapped"))
        webView.tap()
        // Tapped, yet refused because the previous redirect was less than a minute ago; it still
        // stays out of the WebView.
        assertTrue(webView.navigate("https://landing.example/too-soon"))
        // Other schemes load in the web view.
        assertFalse(webView.navigate("about:blank"))
        idle()

        // Only the tapped redirect produced a click.
        assertEquals(listOf("click:AD_CREATIVE_MRAID"), events)
        assertEquals("https://landing.example/tapped", shadowOf(activity).nextStartedActivity.dataString)
        // No second intent: neither the untapped link nor the too-soon link started an activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aPageLoadErrorFailsTheLoad() {
        // Markup that is a URL is loaded as a page rather than as inline HTML, as the last loaded
        // URL confirms.
        val controller = AdCreativeHtmlController(activity, "https://ads.example/ad.html", AdWebConfig(preLoad = true), interactor)
        val webView = controller.creativeView() as WebView
        var result: Result<Unit, String>? = null
        CoroutineScope(Dispatchers.Main).launch { result = controller.load() }
        // The error is reported while load is still waiting, before the looper runs.
        @Suppress("DEPRECATION")
        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://ads.example/ad.html")
        idle()

        assertEquals("https://ads.example/ad.html", shadowOf(webView).lastLoadedUrl)
        // The failure carries the WebView's error description unchanged, and the render state
        // turns to FAIL.
        assertEquals("net::ERR_NAME_NOT_RESOLVED", (result as Result.Failure).value)
        assertEquals(RenderState.FAIL, controller.renderingState())
    }
}
