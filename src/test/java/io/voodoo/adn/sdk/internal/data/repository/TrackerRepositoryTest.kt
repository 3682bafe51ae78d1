/*
 * Tests send one tracking event through the tracker repository that the injector supplies and
 * check what reaches a MockWebServer. The server listens on loopback, and
 * RemoteApiServiceImpl.collectorUrl is pointed at its /sdk path before the SDK is initialized.
 * Each test queues one response per send and reads the recorded requests back in order with
 * takeRequest. tearDown stops the server and clears consent and verbose, which the tests change on
 * AdnSdk, so later tests start without them.
 */
package io.voodoo.adn.sdk.internal.data.repository

import android.app.Activity
import io.voodoo.adn.sdk.internal.data.api.RemoteApiServiceImpl
import io.voodoo.adn.sdk.internal.data.utils.CallResult
import io.voodoo.adn.sdk.internal.domain.model.TrackingEvent
import io.voodoo.adn.sdk.internal.domain.model.TrackingEventName
import io.voodoo.adn.sdk.internal.logger.AdEventLogger
import io.voodoo.adn.sdk.internal.logger.AdLogEvent
import io.voodoo.adn.sdk.internal.service.injector.sdkInjectorInstance
import io.voodoo.adn.sdk.open.AdnInitializationCallback
import io.voodoo.adn.sdk.open.AdnInitializationStatus
import io.voodoo.adn.sdk.open.AdnMediationType
import io.voodoo.adn.sdk.open.AdnSdk
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Tracking events posted to the collector, which a setting points at a local server. */
@RunWith(RobolectricTestRunner::class)
class TrackerRepositoryTest {
    private val server = MockWebServer()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port; server.url reports the address that was
        // actually bound.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        RemoteApiServiceImpl.collectorUrl = server.url("/sdk").toString()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdnSdk.initialize(activity, AdnMediationType.CUSTOM, object : AdnInitializationCallback {
            override fun onCompletion(status: AdnInitializationStatus) = Unit
        })
    }

    @After
    fun tearDown() {
        server.shutdown()
        AdnSdk.setHasUserConsent(false)
        AdnSdk.setVerbose(false)
    }

    /**
     * runBlocking waits for the suspending sendEvent. The batch holds one AD_SHOWN event with
     * "wifi" connectivity and a placement entry in its data, and the CallResult is returned for
     * the test to check.
     */
    private fun send(): CallResult<Unit> = runBlocking {
        sdkInjectorInstance().getTrackerRepository()
            .sendEvent(listOf(TrackingEvent(TrackingEventName.AD_SHOWN, connectivity = "wifi", data = mapOf("placement" to "p1"))))
    }

    @Test
    fun eventsArePostedAsOneBatchWithDeviceDataOnlyWithConsent() {
        // The mediation type is changed after initialization and still appears in the body,
        // lower-cased as "max".
        AdnSdk.setMediationType(AdnMediationType.MAX)
        // One queued response per send; a plain MockResponse answers 200 with an empty body.
        server.enqueue(MockResponse())
        server.enqueue(MockResponse())

        assertTrue(send() is CallResult.Success)
        AdnSdk.setHasUserConsent(true)
        assertTrue(send() is CallResult.Success)

        // Requests come back in the order they were sent, so the first one is the send made
        // without consent.
        val withoutConsent = server.takeRequest()
        assertEquals("POST", withoutConsent.method)
        // The body is a JSON array with one object per event, so a single POST carries the whole
        // batch.
        val body = JSONArray(withoutConsent.body.readUtf8()).getJSONObject(0)
        assertEquals("ad_shown", body.getString("eventName"))
        assertEquals("max", body.getString("mediationType"))
        assertEquals(activity.packageName, body.getString("appBundleId"))
        assertEquals("p1", body.getJSONObject("eventData").getString("placement"))
        // Without consent the device model and connectivity type are left out. With consent both
        // are present, and connectivityType carries the event's own "wifi".
        assertFalse(body.has("deviceModel"))
        assertFalse(body.has("connectivityType"))
        val withConsent = JSONArray(server.takeRequest().body.readUtf8()).getJSONObject(0)
        assertTrue(withConsent.has("deviceModel"))
        assertEquals("wifi", withConsent.getString("connectivityType"))
    }

    @Test
    fun aCollectorErrorComesBackAsAnErrorResult() {
        server.enqueue(MockResponse().setResponseCode(500))
        val result = send()
        // A 500 answer becomes CallResult.Error, and the exception message includes the status
        // code.
        assertTrue((result as CallResult.Error).exception.message!!.contains("500"))
    }

    @Test
    fun verboseLetsTheCustomLoggerSeeEachRequest() {
        val logged = mutableListOf<AdLogEvent.HttpRequest>()
        // Each logged event is cast to an HTTP request record, so the list holds only what the
        // verbose send produced.
        AdEventLogger.setCustomLogger { logged += it as AdLogEvent.HttpRequest }
        server.enqueue(MockResponse())
        server.enqueue(MockResponse())

        AdnSdk.setVerbose(true)
        send()
        AdnSdk.setVerbose(false)
        send()

        // Only the first send ran with verbose on, so exactly one request is logged, with its
        // method, URL, the 200 status and a body naming the event.
        assertEquals(1, logged.size)
        assertEquals("POST", logged[0].method)
        assertEquals(server.url("/sdk").toString(), logged[0].url)
        assertEquals(200, logged[0].statusCode)
        assertTrue(logged[0].body!!.contains("ad_shown"))
    }
}
