/*
 * Tests exercise AdnSdk the way an app calls it: initialization, settings, bid tokens, ad loading
 * and the fullscreen listener callbacks. Listener callbacks are recorded as strings in events,
 * with any error appended, so a whole sequence can be compared in one assertion. bidToken turns
 * the callback-based token call into a blocking one and decodes the token into JSON. waitFor polls
 * until asynchronous work has reported. After every test, tearDown undoes the settings and
 * initializes again, while forgetInitialization uses reflection to take the SDK back to not
 * initialized for the tests that need that.
 */
package io.voodoo.adn.sdk.open

import android.app.Activity
import android.os.Looper
import android.util.Base64
import android.widget.FrameLayout
import android.widget.TextView
import io.voodoo.adn.sdk.internal.core.fullscreen.FullscreenAd
import io.voodoo.adn.sdk.internal.core.shared.model.AdType
import io.voodoo.adn.sdk.internal.core.shared.utils.ApplicationContext
import io.voodoo.adn.sdk.internal.data.repository.AIRPLANE_MODE_ENABLE
import io.voodoo.adn.sdk.internal.data.repository.APPSET_ID
import io.voodoo.adn.sdk.internal.data.repository.APP_VERSION
import io.voodoo.adn.sdk.internal.data.repository.AVAILABLE_DISK_SPACE
import io.voodoo.adn.sdk.internal.data.repository.BATTERY
import io.voodoo.adn.sdk.internal.data.repository.BATTERY_SAVER_ENABLE
import io.voodoo.adn.sdk.internal.data.repository.BATT_CHARGE
import io.voodoo.adn.sdk.internal.data.repository.BLUETOOTH
import io.voodoo.adn.sdk.internal.data.repository.CONNECTIVITY
import io.voodoo.adn.sdk.internal.data.repository.DARK_MODE_ENABLE
import io.voodoo.adn.sdk.internal.data.repository.DEVICE_MANUFACTURER
import io.voodoo.adn.sdk.internal.data.repository.DEVICE_MODEL
import io.voodoo.adn.sdk.internal.data.repository.DO_NOT_DIST
import io.voodoo.adn.sdk.internal.data.repository.GAID
import io.voodoo.adn.sdk.internal.data.repository.GLOBAL_TOKEN_INDEX
import io.voodoo.adn.sdk.internal.data.repository.HEADSET
import io.voodoo.adn.sdk.internal.data.repository.IS_WALKING
import io.voodoo.adn.sdk.internal.data.repository.KEYBOARD_LANG
import io.voodoo.adn.sdk.internal.data.repository.LIMIT_AD_TRACKING
import io.voodoo.adn.sdk.internal.data.repository.LOCAL_DATE
import io.voodoo.adn.sdk.internal.data.repository.ORIENTATION
import io.voodoo.adn.sdk.internal.data.repository.PPI
import io.voodoo.adn.sdk.internal.data.repository.SDK_VERSION
import io.voodoo.adn.sdk.internal.data.repository.SOUND_ENABLE
import io.voodoo.adn.sdk.internal.data.repository.TEST_MODE
import io.voodoo.adn.sdk.internal.data.repository.TOKEN_ERROR
import io.voodoo.adn.sdk.internal.data.repository.TOKEN_INDEX
import io.voodoo.adn.sdk.internal.data.repository.TOTAL_DISK_SPACE
import io.voodoo.adn.sdk.internal.data.repository.UTC_DATE
import io.voodoo.adn.sdk.internal.data.utils.CallResult
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import io.voodoo.adn.sdk.internal.domain.service.NetworkStateServiceImpl
import io.voodoo.adn.sdk.internal.service.injector.localDataInstance
import io.voodoo.adn.sdk.internal.service.injector.sdkInjectorInstance
import io.voodoo.adn.sdk.internal.service.manager.SdkInitializationManager
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SDK entry as an app calls it: initialization, settings, bid tokens and fullscreen ads. */
@RunWith(RobolectricTestRunner::class)
class AdnSdkTest {
    private lateinit var activity: Activity
    /**
     * Entries look like "loaded" or "loadFailed:BAD_REQUEST"; the error part is the enum's name.
     */
    private val events = mutableListOf<String>()

    private val listener = object : AdnFullscreenAdListener {
        override fun onAdLoaded(ad: AdnFullscreenAd) { events += "loaded" }
        override fun onAdLoadFailed(error: AdnAdError) { events += "loadFailed:$error" }
        override fun onAdShowFailed(error: AdnAdError) { events += "showFailed:$error" }
        override fun onAdImpression() { events += "impression" }
        override fun onAdClicked() { events += "clicked" }
        override fun onAdShown() { events += "shown" }
        override fun onAdRewarded() { events += "rewarded" }
        override fun onAdClosed() { events += "closed" }
    }

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        AdnSdk.setTestMode(false)
        AdnSdk.setAdsMuted(false)
        AdnSdk.setHasUserConsent(false)
        // Clearing both forms of the extra parameters keeps one test's token extras out of the
        // next test's tokens.
        localDataInstance().extraParameters.apply {
            tokenJsonParams = null
            tokenParams = null
        }
        // Later tests find the SDK initialized, as after an app's start.
        initialize()
    }

    /**
     * The statuses returned are the ones the callback delivered before initialize returned; the
     * first test relies on the callback having run by then.
     */
    private fun initialize(): List<AdnInitializationStatus> {
        val statuses = mutableListOf<AdnInitializationStatus>()
        AdnSdk.initialize(activity, AdnMediationType.CUSTOM, object : AdnInitializationCallback {
            override fun onCompletion(status: AdnInitializationStatus) { statuses += status }
        })
        return statuses
    }

    /** The SDK state is process-wide; this puts it back to a fresh process's. */
    private fun forgetInitialization() {
        // The fields are read from the SdkInitializationManager object instance by their declared
        // names, so renaming either field breaks this helper.
        fun field(name: String) = SdkInitializationManager::class.java.getDeclaredField(name)
            .apply { isAccessible = true }.get(SdkInitializationManager)
        @Suppress("UNCHECKED_CAST")
        (field("initStatus") as MutableStateFlow<AdnInitializationStatus>).value = AdnInitializationStatus.NOT_INITIALIZED
        (field("isInitCalled") as AtomicBoolean).set(false)
    }

    private fun bidToken(placement: AdnAdPlacement): JSONObject {
        // The callback may come from another thread, so a blocking queue hands the token over.
        // poll waits up to 10 s, and !! fails the test if no token arrived.
        val tokens = LinkedBlockingQueue<String>()
        AdnSdk.getBidToken(placement, object : AdnBidTokenCallback {
            override fun onComplete(response: String) { tokens += response }
        })
        val token = tokens.poll(10, TimeUnit.SECONDS)!!
        // The token is Base64 without line wrapping, and its decoded bytes form a JSON object.
        return JSONObject(String(Base64.decode(token, Base64.NO_WRAP)))
    }

    /**
     * Each of up to 100 rounds advances the main looper by 50 ms and also sleeps 20 ms of real
     * time. Work posted to the main thread and work running on other threads can both finish. The
     * final assertion prints the recorded events if the condition never held.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("timed out; events $events", done())
    }

    @Test
    fun initializeReportsSuccessOnceAndSetsTheApplicationContext() {
        // Earlier tests may have initialized the process-wide SDK, so it is reset first to make
        // isInitialized start out false.
        forgetInitialization()
        assertFalse(AdnSdk.isInitialized())
        var completions = 0
        // The subscriber is registered before initializing and must be called exactly once, even
        // across two initialize calls.
        AdnSdk.subscribeOnSdkInitialized(object : OnSdkInitializedListener {
            override fun onComplete() { completions++ }
        })

        assertEquals(listOf(AdnInitializationStatus.INITIALIZED_SUCCESS), initialize())
        assertTrue(AdnSdk.isInitialized())
        assertEquals(1, completions)
        // The stored context is the activity's Application, not the activity itself.
        assertSame(activity.application, ApplicationContext.value)
        // A second call reports the state and runs nothing again.
        assertEquals(listOf(AdnInitializationStatus.INITIALIZED_SUCCESS), initialize())
        assertEquals(1, completions)
        assertEquals("3.3.0", AdnSdk.getVersion())
    }

    @Test
    fun bidTokenHoldsTheDeclaredKeysTheSettingsAndPerPlacementCounters() {
        initialize()
        AdnSdk.setTestMode(true)
        // Extras can be set as a JSON string and as a map, and both land in the token.
        // logBidTokenExtraParams returns only the string form.
        AdnSdk.setBidTokenExtraParams("""{"publisher":"p1"}""")
        AdnSdk.setBidTokenExtraParams(mapOf("level" to 3))
        assertEquals("""{"publisher":"p1"}""", AdnSdk.logBidTokenExtraParams())

        // Two interstitial tokens and then one rewarded token. TOKEN_INDEX counts per placement,
        // so the second interstitial is one above the first. GLOBAL_TOKEN_INDEX counts every
        // token, so the rewarded token is one above the second interstitial.
        val first = bidToken(AdnAdPlacement.INTERSTITIAL)
        val second = bidToken(AdnAdPlacement.INTERSTITIAL)
        val rewarded = bidToken(AdnAdPlacement.REWARDED)

        listOf(
            TEST_MODE, SDK_VERSION, DEVICE_MANUFACTURER, DEVICE_MODEL, APPSET_ID, GLOBAL_TOKEN_INDEX, TOKEN_INDEX,
            SOUND_ENABLE, BATTERY_SAVER_ENABLE, DARK_MODE_ENABLE, AIRPLANE_MODE_ENABLE, LIMIT_AD_TRACKING, BATTERY,
            CONNECTIVITY, DO_NOT_DIST, APP_VERSION, PPI, UTC_DATE, LOCAL_DATE, GAID, KEYBOARD_LANG, IS_WALKING,
            TOTAL_DISK_SPACE, AVAILABLE_DISK_SPACE, HEADSET, BLUETOOTH, BATT_CHARGE, ORIENTATION,
        ).forEach { assertTrue("missing $it in $first", first.has(it)) }
        assertTrue(first.getBoolean(TEST_MODE))
        assertEquals("p1", first.getString("publisher"))
        assertEquals(3, first.getInt("level"))
        assertEquals(first.getInt(TOKEN_INDEX) + 1, second.getInt(TOKEN_INDEX))
        assertEquals(second.getInt(GLOBAL_TOKEN_INDEX) + 1, rewarded.getInt(GLOBAL_TOKEN_INDEX))
        // The rewarded counter did not count the interstitial tokens.
        assertTrue(rewarded.getInt(TOKEN_INDEX) <= rewarded.getInt(GLOBAL_TOKEN_INDEX) - 2)
    }

    @Test
    fun mapExtraParamsKeepListsAndMapsAsJson() {
        initialize()
        // List and map values are written as a JSON array and a JSON object, not as their string
        // forms.
        AdnSdk.setBidTokenExtraParams(mapOf("list" to listOf("x", "y"), "nested" to mapOf("k" to "v")))
        val token = bidToken(AdnAdPlacement.INTERSTITIAL)
        assertEquals("""["x","y"]""", token.getJSONArray("list").toString())
        assertEquals("""{"k":"v"}""", token.getJSONObject("nested").toString())
    }

    @Test
    fun theAdvertisingIdGoesOutOnlyWithConsentAndNotForChildren() {
        initialize()
        // Three tokens for the same placement: without consent, with consent, and with consent for
        // an age-restricted user. The age flag is put back by hand because tearDown does not reset
        // it.
        val withoutConsent = bidToken(AdnAdPlacement.NATIVE)
        AdnSdk.setHasUserConsent(true)
        val withConsent = bidToken(AdnAdPlacement.NATIVE)
        AdnSdk.setIsAgeRestrictedUser(true)
        val child = bidToken(AdnAdPlacement.NATIVE)
        AdnSdk.setIsAgeRestrictedUser(false)

        // Without consent the advertising id is empty and limited ad tracking is reported. Consent
        // brings the id and clears the limit, and the age restriction empties the id again.
        assertEquals("", withoutConsent.getString(GAID))
        assertTrue(withoutConsent.getBoolean(LIMIT_AD_TRACKING))
        assertTrue(withConsent.getString(GAID).isNotEmpty())
        assertFalse(withConsent.getBoolean(LIMIT_AD_TRACKING))
        assertEquals("", child.getString(GAID))
    }

    @Test
    fun aFailingTokenBuildGivesTheErrorToken() {
        initialize()
        // Text that is not JSON makes the token build fail. The token still decodes, carries the
        // SDK version and a non-empty TOKEN_ERROR, and has no per-placement counter.
        AdnSdk.setBidTokenExtraParams("not json")

        val token = bidToken(AdnAdPlacement.INTERSTITIAL)

        assertEquals("3.3.0", token.getString(SDK_VERSION))
        assertTrue(token.getString(TOKEN_ERROR).isNotEmpty())
        assertFalse(token.has(TOKEN_INDEX))
    }

    @Test
    fun markupBecomesAdInfoWithTheMuteSetting() {
        initialize()
        AdnSdk.setAdsMuted(true)
        // The adm value is itself a JSON string and must come back unchanged from content().
        // "LANDSCAPE" maps to the platform's landscape screen orientation, and the feature and
        // layout values map to their typed fields.
        val markup = JSONObject()
            .put("adType", "COMPOSITE")
            .put("adm", """{"imptrackers":[],"creatives":[]}""")
            .put("orientation", "LANDSCAPE")
            .put("featureConfig", JSONObject().put("minTimeBetweenRedirections", 2).put("ctaClickStrategy", "CTA_ONLY"))
            .put("layoutConfig", JSONObject().put("forceSkip", false).put("skipButton", JSONObject().put("position", "BOTTOM_LEFT")))

        // The repository's suspending requestAd is called directly, skipping the ad instances and
        // their listeners.
        val result = runBlocking { sdkInjectorInstance().getAdRepository().requestAd(AdnAdRequest(markup.toString())) }

        val adInfo = (result as CallResult.Success<AdInfo>).value
        assertEquals(AdType.COMPOSITE, adInfo.ad.adType)
        assertEquals("""{"imptrackers":[],"creatives":[]}""", adInfo.content())
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, adInfo.orientation())
        assertEquals(2, adInfo.featureConfig().minTimeBetweenRedirections?.value)
        assertEquals(false, adInfo.layoutConfig().forceSkip)
        assertEquals("BOTTOM_LEFT", adInfo.layoutConfig().skipButton?.position?.name)
        assertTrue(adInfo.isMuted)
    }

    @Test
    fun loadingBeforeInitializationFailsWithSdkNotInitialized() {
        forgetInitialization()
        // Before initialization the failure is reported inside load itself, so events are checked
        // without waiting.
        AdnSdk.getInterstitialAdInstance(activity).apply { setListener(listener) }
            .load(AdnAdRequest("""{"adm":"<VAST/>"}"""))
        assertEquals(listOf("loadFailed:SDK_NOT_INITIALIZED"), events)
    }

    @Test
    fun badMarkupFailsWithBadRequest() {
        initialize()
        val ad = AdnSdk.getRewardedAdInstance(activity).apply { setListener(listener) }
        // Raw VAST that is not the expected JSON markup fails as BAD_REQUEST. The report comes
        // later, hence waitFor, and the ad then cannot be shown.
        ad.load(AdnAdRequest("<VAST version=\"3.0\"></VAST>"))
        waitFor { events.isNotEmpty() }
        assertEquals(listOf("loadFailed:BAD_REQUEST"), events)
        assertFalse(ad.canShow())
    }

    @Test
    fun fullscreenEventsReachTheAppAndOnlyRewardedAdsReward() {
        // No initialization or load runs here; the callbacks are driven by casting each ad to
        // FullscreenAd.Listener. onLoad alone makes canShow true.
        val rewarded = AdnSdk.getRewardedAdInstance(activity).apply { setListener(listener) }
        val interstitial = AdnSdk.getInterstitialAdInstance(activity).apply { setListener(listener) }
        (rewarded as FullscreenAd.Listener).apply {
            onLoad()
            assertTrue(rewarded.canShow())
            onShow(); onImpression(); onClick(); onComplete(); onDismiss()
            // onLoadTimeout maps to TIMEOUT, while onLoadError and onShowError both map to
            // INTERNAL_ERROR.
            onLoadTimeout(); onLoadError(); onShowError()
        }
        (interstitial as FullscreenAd.Listener).onComplete()
        // Showing an ad that never loaded fails.
        interstitial.show()

        assertEquals(
            listOf(
                "loaded", "shown", "impression", "clicked", "rewarded", "closed",
                "loadFailed:TIMEOUT", "loadFailed:INTERNAL_ERROR", "showFailed:INTERNAL_ERROR", "showFailed:INTERNAL_ERROR",
            ),
            events,
        )
    }

    @Test
    fun networkStateReportsTheActiveConnection() {
        initialize()
        // The service is constructed directly rather than taken from the injector.
        val service = NetworkStateServiceImpl()
        // Robolectric's default active network is a connected EDGE mobile network that lacks the
        // internet capability.
        assertEquals("2g", runBlocking { service.currentConnectionType() })
        assertFalse(service.isNetworkAvailable())
    }

    @Test
    fun eachBinderKeepsTheAdditionalViewsItWasBuiltWith() {
        // The first binder is built with view 10 only. After view 11 is added to the builder, the
        // first binder still has just key 10, while a new build differs from it.
        val builder = AdnNativeAdViewBinder.Builder(FrameLayout(activity)).addAdditionalView(10, TextView(activity))
        val first = builder.build()
        builder.addAdditionalView(11, TextView(activity))

        assertEquals(setOf(10), first.additionalViews!!.keys)
        assertNotEquals(first.additionalViews, builder.build().additionalViews)
    }
}
