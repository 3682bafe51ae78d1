/*
 * Tests the VAST loader end to end. Each test registers canned XML or file bodies by path, runs
 * VastAdLoader on an XML string inside runBlocking, and checks the returned Result together with
 * the paths the local server recorded. The dispatcher answers from bodies, looked up by path with
 * the query removed, or with 404, so any URL that is not registered acts as a failed download or a
 * dead wrapper. Beacons fire asynchronously, so assertions on them poll through assertRequested
 * instead of reading requested once.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast

import android.app.Activity
import io.voodoo.adn.sdk.internal.core.ad.vast.helpers.VastAdLoader
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastError
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastResource
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastAdModel
import io.voodoo.adn.sdk.internal.core.ad.vast.tracker.substituteMacroses
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.open.AdnInitializationCallback
import io.voodoo.adn.sdk.open.AdnInitializationStatus
import io.voodoo.adn.sdk.open.AdnMediationType
import io.voodoo.adn.sdk.open.AdnSdk
import java.net.InetAddress
import java.util.Collections
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The VAST loader as the fullscreen controller builds it, against a local server. */
@RunWith(RobolectricTestRunner::class)
class VastAdLoaderTest {
    private val server = MockWebServer()
    /**
     * Synchronized because the dispatcher appends from the server's threads while the test reads
     * it. Entries keep the full path with its query, so beacon assertions can match substituted
     * macros.
     */
    private val requested = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Keyed by path without its query; a path with no entry gets a 404.
     */
    private val bodies = mutableMapOf<String, String>()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Recorded before the lookup, so requests answered with 404 still count. The
                // error-beacon assertions depend on this because their URLs are never registered.
                requested += request.path!!
                // For example, /error?code=401 looks up /error.
                val body = bodies[request.path!!.substringBefore('?')]
                return if (body == null) MockResponse().setResponseCode(404) else MockResponse().setBody(body)
            }
        }
        // Port 0 lets the system pick a free port. url() builds addresses from that port, so
        // markup has to be built after start, which the tests do inside their bodies.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // The activity is the Context handed to VastAdLoader.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The SDK is initialized before any load, and the completion status is ignored.
        AdnSdk.initialize(activity, AdnMediationType.CUSTOM, object : AdnInitializationCallback {
            override fun onCompletion(status: AdnInitializationStatus) = Unit
        })
    }

    @After
    fun tearDown() = server.shutdown()

    private fun url(path: String) = server.url(path).toString()

    /**
     * VastAdLoader(activity) is invoked with the XML, and runBlocking waits for its result, which
     * includes wrapper fetches and the media download.
     */
    private fun load(xml: String): Result<VastAdModel, VastError> = runBlocking { VastAdLoader(activity)(xml) }

    /**
     * If the load succeeds, the cast throws and the test fails.
     */
    private fun failure(xml: String) = (load(xml) as Result.Failure).value

    /** Waits for the asynchronous beacons. */
    private fun assertRequested(path: String) {
        // Polls up to 200 times at 50 ms, about 10 s, and returns as soon as the exact path, query
        // included, appears.
        repeat(200) { if (path in requested) return; Thread.sleep(50) }
        assertTrue("$path not in $requested", path in requested)
    }

    /**
     * A wrapper whose VASTAdTagURI points at target on this server. Its own impression, error and
     * start trackers are expected to be merged into the inline ad.
     */
    private fun wrapper(target: String) = """<VAST version="3.0"><Ad><Wrapper>
        <Impression>${url("/wrapper-imp")}</Impression><Error>${url("/wrapper-error?code=[ERRORCODE]")}</Error>
        <VASTAdTagURI><![CDATA[${url(target)}]]></VASTAdTagURI>
        <Creatives><Creative><Linear><TrackingEvents>
        <Tracking event="start">${url("/wrapper-start")}</Tracking></TrackingEvents></Linear></Creative></Creatives>
        </Wrapper></Ad></VAST>"""

    /**
     * An inline ad whose media list offers a VPAID script, a streamed file, a 1920x1080
     * progressive file and a 320x480 progressive file at media, and the tests expect only the last
     * one to be fetched. It also has an unknown tracking event and an HTML companion listed before
     * the static image companion.
     */
    private fun inline(media: String = "/small.mp4") = """<VAST version="3.0"><Ad id="a1"><InLine>
        <Impression>${url("/imp")}</Impression><Error><![CDATA[${url("/error?code=[ERRORCODE]&asset=[ASSETURI]")}]]></Error>
        <Creatives><Creative><Linear skipoffset="00:00:05"><Duration>00:00:04.000</Duration>
        <TrackingEvents><Tracking event="start">${url("/start")}</Tracking><Tracking event="unknown">${url("/x")}</Tracking></TrackingEvents>
        <VideoClicks><ClickThrough>https://landing.example/</ClickThrough><ClickTracking>${url("/click")}</ClickTracking></VideoClicks>
        <MediaFiles>
        <MediaFile type="application/javascript" apiFramework="VPAID" width="320" height="480">${url("/vpaid.js")}</MediaFile>
        <MediaFile delivery="streaming" type="video/mp4" width="320" height="480">${url("/stream.mp4")}</MediaFile>
        <MediaFile delivery="progressive" type="video/mp4" width="1920" height="1080" bitrate="4000">${url("/big.mp4")}</MediaFile>
        <MediaFile delivery="progressive" type="video/mp4" width="320" height="480" bitrate="4000">${url(media)}</MediaFile>
        </MediaFiles>
        <Icons><Icon><StaticResource creativeType="image/png">${url("/icon.png")}</StaticResource>
        <IconClicks><IconClickThrough>https://icon.example/</IconClickThrough></IconClicks></Icon></Icons>
        </Linear></Creative>
        <Creative><CompanionAds>
        <Companion width="320" height="480"><HTMLResource><![CDATA[<p>html</p>]]></HTMLResource></Companion>
        <Companion width="320" height="480"><StaticResource creativeType="image/png">${url("/companion.png")}</StaticResource>
        <CompanionClickThrough>https://companion.example/</CompanionClickThrough>
        <TrackingEvents><Tracking event="creativeView">${url("/creative-view")}</Tracking></TrackingEvents></Companion>
        </CompanionAds></Creative></Creatives></InLine></Ad></VAST>"""

    @Test
    fun load_followsWrapperDownloadsBestMediaFileAndMergesTrackers() {
        bodies["/inline.xml"] = inline()
        bodies["/small.mp4"] = "video"
        val ad = (load(wrapper("/inline.xml")) as Result.Success).value

        assertTrue("/small.mp4" in requested)
        // Only the 320x480 progressive file is fetched, and none of the other three media files
        // are ever requested.
        assertFalse(requested.any { it in listOf("/big.mp4", "/stream.mp4", "/vpaid.js") })
        assertEquals("video", ad.linear.localMediaResource!!.readText())
        assertEquals(url("/small.mp4"), ad.linear.networkMediaResource)
        assertEquals("https://landing.example/", ad.linear.clickThroughUrl)
        // The wrapper impression comes before the inline one.
        assertEquals(listOf(url("/wrapper-imp"), url("/imp")), ad.impressionTracking)
        // One error URL comes from each level.
        assertEquals(2, ad.errorTracking.size)
        // The start trackers from the wrapper and the inline ad make 2, and the unknown event adds
        // none.
        assertEquals(2, ad.linear.tracking.events.values.flatten().size)
        assertEquals(listOf(url("/click")), ad.linear.tracking.click)
        assertEquals("https://icon.example/", ad.linear.icon!!.clickThroughUrl)
        val companion = ad.companion!!
        // The static image companion is chosen even though the HTML one is listed first.
        assertTrue((companion.resource as VastResource.Static).isImageResource())
        assertEquals(listOf(url("/creative-view")), companion.creativeViewTracking)
    }

    @Test
    fun load_malformedOrForeignXml_isAParsingError() {
        // Unclosed tags, a root that is not VAST and an empty string all map to the same error.
        assertEquals(VastError.VastXmlParsingError, failure("<VAST><Ad><InLine></VAST>"))
        assertEquals(VastError.VastXmlParsingError, failure("<html><body/></html>"))
        assertEquals(VastError.VastXmlParsingError, failure(""))
    }

    @Test
    fun load_vastWithoutAd_firesRootErrorWithItsCode() {
        // A VAST with no Ad fails as VastNoAdError and still pings its root Error URL, with
        // [ERRORCODE] replaced by 303.
        assertEquals(VastError.VastNoAdError, failure("""<VAST version="3.0"><Error>${url("/root-error?code=[ERRORCODE]")}</Error></VAST>"""))
        assertRequested("/root-error?code=303")
    }

    @Test
    fun load_deadOrEndlessWrapperChain_firesWrapperErrors() {
        // The target has no body, so the server answers 404. The load fails as
        // VastXmlLoadHttpError and the wrapper's error URL gets code 301.
        assertEquals(VastError.VastXmlLoadHttpError, failure(wrapper("/gone.xml")))
        assertRequested("/wrapper-error?code=301")

        // This wrapper points at itself, so it never reaches an inline ad. The loader stops with
        // VastWrapperLimitError and reports code 302.
        bodies["/loop.xml"] = wrapper("/loop.xml")
        assertEquals(VastError.VastWrapperLimitError, failure(wrapper("/loop.xml")))
        assertRequested("/wrapper-error?code=302")
    }

    @Test
    fun load_failedMediaDownload_firesErrorWithCodeAndAsset() {
        // The chosen media file returns 404. The inline error URL then gets code 401, and
        // [ASSETURI] is replaced by the media address, form-encoded as URLEncoder does.
        assertEquals(VastError.VastFileDownloadHttpError, failure(inline("/missing.mp4")))
        assertRequested("/error?code=401&asset=" + java.net.URLEncoder.encode(url("/missing.mp4"), "UTF-8"))
    }

    @Test
    fun substituteMacroses_fillsKnownValuesAndKeepsUnknownOnes() {
        // Expected values: code 405; 3_723_456 ms formatted as 01:02:03.456 (1 h, 2 min, 3 s, 456
        // ms); the asset URL form-encoded; and the cache buster inserted as given. [OTHER] is not
        // a known macro, so it stays.
        val template = "e=[ERRORCODE]&t=[CONTENTPLAYHEAD]&a=[ASSETURI]&c=[CACHEBUSTING]&o=[OTHER]"
        assertEquals(
            "e=405&t=01:02:03.456&a=https%3A%2F%2Fcdn.example%2Fv.mp4%3Fa%3D1&c=12345678&o=[OTHER]",
            template.substituteMacroses(405, 3_723_456, "https://cdn.example/v.mp4?a=1", "12345678"),
        )
        // A null code, playhead and asset leave their macros as they are, and only the cache
        // buster is filled.
        assertEquals(
            "e=[ERRORCODE]&t=[CONTENTPLAYHEAD]&a=[ASSETURI]&c=1&o=[OTHER]",
            template.substituteMacroses(null, null, null, "1"),
        )
    }
}
