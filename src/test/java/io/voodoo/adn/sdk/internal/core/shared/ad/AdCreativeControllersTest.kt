/*
 * Tests the image, HTML and video creative controllers, the async image view and
 * AdRenderConfig.build. Each controller gets an AdCreativeInteractor that records its callbacks
 * into events. The image and video controllers download through AdCreativeRepositoryImpl from a
 * loopback MockWebServer with one enqueued response per test, while the HTML controller takes
 * inline markup. In every controller test, load must return Result.Success before creativeView or
 * show is used, and the main looper must be idled so posted callbacks run before events is
 * checked.
 */
package io.voodoo.adn.sdk.internal.core.shared.ad

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.AdWebConfig
import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.CountdownRenderMode
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.model.ViewAlignment
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate
import io.voodoo.adn.sdk.internal.core.shared.repository.AdCreativeRepositoryImpl
import io.voodoo.adn.sdk.internal.core.shared.services.httpClientInstance
import io.voodoo.adn.sdk.internal.core.shared.ui.AdAsyncImageViewImpl
import io.voodoo.adn.sdk.internal.core.shared.utils.ApplicationContext
import io.voodoo.adn.sdk.internal.domain.model.AdButtonClickRatio
import io.voodoo.adn.sdk.internal.domain.model.AdButtonPosition
import io.voodoo.adn.sdk.internal.domain.model.AdData
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import io.voodoo.adn.sdk.internal.domain.model.AdLayoutConfig
import io.voodoo.adn.sdk.internal.domain.model.CloseButtonConfig
import io.voodoo.adn.sdk.internal.domain.model.SkipButtonConfig
import io.voodoo.adn.sdk.internal.domain.model.SkipButtonType
import java.io.File
import java.net.InetAddress
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The image, HTML and video creatives and the render config, as the renderers use them. */
@RunWith(RobolectricTestRunner::class)
class AdCreativeControllersTest {
    private val server = MockWebServer()
    /**
     * The activity is built during field initialization, before setUp, and each test instance gets
     * a fresh one.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * lazy defers construction to first use inside a test body, which is after setUp has set
     * ApplicationContext.value.
     */
    private val repository by lazy { AdCreativeRepositoryImpl(activity, httpClientInstance()) }
    private val png = File("src/main/res/drawable/adn__ic_close.png").readBytes()
    private val events = mutableListOf<String>()
    /**
     * A click event includes the asset type and the tap coordinates, printed as null when no
     * coordinate is passed.
     */
    private val interactor = object : AdCreativeInteractor {
        override fun onCreativeClick(assetType: AssetType, xyCoordinate: XYCoordinate?) {
            events += "click $assetType ${xyCoordinate?.x},${xyCoordinate?.y}"
        }
        override fun onCreativeClose() { events += "close" }
        override fun onCreativeDisplayed() { events += "displayed" }
        override fun onCreativeError(error: String?) { events += "error" }
    }

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        ApplicationContext.value = activity.application
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The default of 0 ms runs only the tasks that are already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun imageCreativeLoadsFromItsUrlShowsAndReportsTheTapPosition() = runBlocking {
        server.enqueue(MockResponse().setBody(Buffer().write(png)))
        val creative = AdCreativeImageController(activity, server.url("/ad.png").toString(), interactor, repository)
        assertTrue(creative.load() is Result.Success)
        assertEquals(RenderState.SUCCESS, creative.renderingState())
        creative.show()
        val view = creative.creativeView()
        activity.setContentView(view)
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, make a tap. The expected event reports
        // the same 10, 20 the view received.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 20f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10f, 20f, 0))
        idle()
        // displayed comes from show(), so it must come before the click.
        assertEquals(listOf("displayed", "click AD_CREATIVE_STATIC 10.0,20.0"), events)
    }

    @Test
    fun asyncImageViewShowsAnImageFromAUrl() {
        server.enqueue(MockResponse().setBody(Buffer().write(png)))
        val view = AdAsyncImageViewImpl(activity)
        var shown: Boolean? = null
        view.renderAsync(server.url("/icon.png").toString(), null) { shown = it }
        val deadline = System.currentTimeMillis() + 10_000
        // Passes 10 ms of looper time per round until the callback sets shown, giving up after 10
        // seconds of wall time.
        while (shown == null && System.currentTimeMillis() < deadline) idle(10)
        assertEquals(true, shown)
        assertNotNull(view.drawable)
    }

    @Test
    fun htmlCreativeRendersThroughTheMraidController() = runBlocking {
        val creative = AdCreativeHtmlController(activity, "<div>ad</div>", AdWebConfig(preLoad = false), interactor)
        assertTrue(creative.load() is Result.Success)
        val webView = creative.creativeView() as WebView
        // endsWith allows the controller to put its own content before the creative markup.
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.endsWith("<div>ad</div>"))
        creative.show()
        idle()
        // Simulates the page navigating to an mraid close URL, which the controller must turn into
        // onCreativeClose.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "mraid://close")
        idle()
        assertEquals(listOf("displayed", "close"), events)
    }

    @Test
    fun videoCreativeClosesWhenPlaybackEnds() = runBlocking {
        // The body is never decoded as video; ShadowMediaPlayer answers for the saved file with
        // the media info registered below.
        server.enqueue(MockResponse().setBody("video"))
        val url = server.url("/ad.mp4").toString()
        // forceSkip is turned off in the layout config.
        val config = AdRenderConfig.build(AdInfo(AdData(adm = "", layoutConfig = AdLayoutConfig(forceSkip = false))))
        val creative = AdCreativeVideoController(activity, url, config, interactor, repository)
        assertTrue(creative.load() is Result.Success)
        // The saved file's path is known only after load, so the media info is registered
        // afterwards, with a 1,000 ms duration.
        val file = repository.getSavedCreativeFile(url)!!.absolutePath
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), ShadowMediaPlayer.MediaInfo(1_000, 0))
        creative.registerLifeCycle(activity.lifecycle)
        creative.show()
        // 1.5 s of looper time passes the 1 s duration, so playback completes and the controller
        // must report close.
        idle(1_500)
        assertEquals(listOf("displayed", "close"), events)
    }

    @Test
    fun renderConfigTakesTheLayoutConfigOverTheDefaults() {
        // With an empty AdData, the defaults are expected to be: skip off, forceSkip off, a 5
        // second close delay, an invisible close icon and a skip click ratio of 0.75.
        val defaults = AdRenderConfig.build(AdInfo(AdData(adm = "")))
        assertFalse(defaults.skipEnabled)
        assertFalse(defaults.forceSkip)
        assertEquals(5, defaults.closeDelaySeconds)
        assertEquals(CountdownRenderMode.INVISIBLE_ICON, defaults.render.closeButton.mode)
        assertEquals(0.75f, defaults.render.skipButton.clickSizeRatio.value)

        // The expected mappings are TEXT_WITH_CLOSE to TEXT_ICON, BOTTOM_LEFT to BOTTOM_START and
        // PERCENT_75_100 to a 0.75 click ratio.
        val layout = AdLayoutConfig(
            skipButton = SkipButtonConfig(type = SkipButtonType.TEXT_WITH_CLOSE),
            closeButton = CloseButtonConfig(position = AdButtonPosition.BOTTOM_LEFT, clickableRatio = AdButtonClickRatio.PERCENT_75_100),
            skipDelaySeconds = 3,
            forceSkip = false,
        )
        // isMuted on AdInfo, not the layout config, must come through as isMute.
        val config = AdRenderConfig.build(AdInfo(AdData(adm = "", layoutConfig = layout), isMuted = true))
        assertTrue(config.skipEnabled)
        assertEquals(3, config.skipDelaySeconds)
        assertFalse(config.forceSkip)
        assertTrue(config.isMute)
        assertEquals(CountdownRenderMode.TEXT_ICON, config.render.skipButton.mode)
        assertEquals(ViewAlignment.BOTTOM_START, config.render.closeButton.alignment)
        assertEquals(0.75f, config.render.closeButton.clickSizeRatio.value)
    }
}
