/*
 * Robolectric tests of the end screen that follows a VAST video. The first plays a short VAST ad
 * through VastActivity against the local test server and waits for the end screen to render. It
 * then checks the name, the rounded icon, the click-through with its tracker and the close button,
 * and ends with the full order of events. The second drives the end-screen controller and renderer
 * directly, with no icon, so rendering fails. It checks that only the call-to-action button clicks
 * through, that each click opens the click-through URL, and that the tracker is requested once.
 */
package io.voodoo.adn.sdk.internal.core.ad.endscreen

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.ad.endscreen.model.EndScreenModel
import io.voodoo.adn.sdk.internal.core.ad.endscreen.model.PromotedApp
import io.voodoo.adn.sdk.internal.core.ad.endscreen.render.EndScreenControllerImpl
import io.voodoo.adn.sdk.internal.core.ad.endscreen.render.EndScreenRendererImpl
import io.voodoo.adn.sdk.internal.core.fullscreen.composite.LocalServerAdTest
import io.voodoo.adn.sdk.internal.core.fullscreen.vast.VastActivity
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.services.ExternalLinkHandler
import io.voodoo.adn.sdk.internal.domain.model.AdData
import io.voodoo.adn.sdk.internal.domain.model.AdFeatureConfig
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The end screen after a VAST video, through AdnSdk and VastActivity, with a local server. */
@RunWith(RobolectricTestRunner::class)
class EndScreenTest : LocalServerAdTest() {
    @Test
    fun afterTheVideo_showsThePromotedAppAndClicksThroughThenCloses() {
        // A minimal inline VAST 3.0 ad with a four-second duration; its impression and media file
        // point at the local server through url().
        val vast = """<VAST version="3.0"><Ad><InLine><Impression>${url("/imp")}</Impression><Creatives><Creative><Linear>
            <Duration>00:00:04</Duration><MediaFiles><MediaFile delivery="progressive" type="video/mp4" width="320" height="480">
            ${url("/video.mp4")}</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>"""
        val promoted = JSONObject().put("name", "Promoted").put("icon", url("/icon.png"))
        // The click strategy ALL lets the whole end screen click through, in contrast with the
        // second test; the end screen carries the promoted app, the click-through URL and one
        // click tracker on the local server.
        val markup = JSONObject().put("adm", vast).put("layoutConfig", JSONObject().put("forceSkip", false))
            .put("featureConfig", JSONObject().put("endScreenClickStrategy", "ALL"))
            .put("endScreen", JSONObject().put("promotedApp", promoted).put("clickThroughUrl", "https://store.example/app")
                .put("clickTrackers", JSONArray().put(url("/es-click"))))
        val screen = show(VastActivity::class.java, markup).findViewById<EndScreenRendererImpl>(R.id.adn__endScreenRender)
        // The test waits for the screen to be visible and for its render to succeed; rendering
        // needs the icon to load from the server.
        waitFor { screen.visibility == View.VISIBLE && screen.renderingState() == RenderState.SUCCESS }

        assertEquals("Promoted", screen.findViewById<TextView>(R.id.adn__endScreeName).text.toString())
        // A RoundedBitmapDrawable with a positive corner radius shows the icon was loaded and
        // drawn rounded.
        assertTrue((screen.findViewById<ImageView>(R.id.adn__endScreeIcon).drawable as RoundedBitmapDrawable).cornerRadius > 0)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.adn__endScreenCtaButton).visibility)
        screen.findViewById<View>(R.id.adn__endScreenClickThroughView).performClick()
        // The tracker request reaches the server asynchronously, so the test waits for it before
        // reading the started activity.
        waitFor { "/es-click" in requested }
        assertEquals("https://store.example/app", shadowOf(activity).nextStartedActivity.dataString)
        // The clickable part of the close button is its countdown zone, which turns clickable only
        // later, hence the wait.
        val close = screen.findViewById<View>(R.id.adn__endScreenCloseButton).findViewById<View>(R.id.adn__countdownClickZone)
        waitFor { close.isClickable }
        close.performClick()
        waitFor { "closed" in events }

        // The listener callbacks recorded by the base test, in firing order; the end-screen tap is
        // reported as the ad's click.
        assertEquals(listOf("loaded", "shown", "impression", "clicked", "closed"), events)
    }

    @Test
    fun withoutClickStrategyAll_onlyTheCallToActionClicksThroughAndTracksOnce() {
        // A plain hosted activity, with a model that has no icon and a default feature config, so
        // the click strategy is not ALL.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = EndScreenRendererImpl(host)
        val controller = EndScreenControllerImpl(
            EndScreenModel(PromotedApp("Promoted", icon = null), "https://store.example/app", listOf(url("/es-click"))),
            AdRenderConfig.build(AdInfo(AdData(adm = ""))), AdFeatureConfig(), ExternalLinkHandler(host),
        )
        controller.attachRender(screen, host.lifecycle)
        runBlocking { controller.load() }

        assertEquals(RenderState.FAIL, controller.renderingState()) // no icon to show
        // With the click-through overlay gone, the body of the screen cannot click through; only
        // the button remains.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.adn__endScreenClickThroughView).visibility)
        // Two taps: each must open the click-through URL, but the tracker must be sent only once.
        repeat(2) { screen.findViewById<View>(R.id.adn__endScreenCtaButton).performClick() }
        waitFor { "/es-click" in requested }

        repeat(2) { assertEquals("https://store.example/app", shadowOf(host).nextStartedActivity.dataString) }
        // Counting the server's requests shows the tracker was not sent again by the second click.
        assertEquals(1, requested.count { it == "/es-click" })
    }
}
