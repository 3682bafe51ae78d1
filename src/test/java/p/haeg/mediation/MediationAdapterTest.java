/*
 * Drives the AdMob banner and GAM rewarded interstitial adapters through load, show, destroy and
 * refresh, and checks what they extract, bind and publish. setUp starts each test from a fresh SDK
 * state. Each test stores the network's config before building the adapter it checks, and reads
 * asynchronous results by polling the main looper with await and idle. The bus uses the unconfined
 * dispatcher and is shared between the adapters and the handlers a test registers.
 */
package p.haeg.mediation;

import static org.junit.Assert.*;
import static p.haeg.mediation.MediationTests.*;

import android.webkit.WebView;

import com.google.android.gms.ads.AdActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import p.haeg.mediation.MediationTests.FakeAd;

@RunWith(RobolectricTestRunner.class)
public class MediationAdapterTest {
    private final EventBus bus = new EventBus(Dispatchers.getUnconfined());

    @Before
    public void setUp() {
        initialize(false);
    }

    @Test
    public void adMobBannerAdapterAttachesToItsAdAndAnswersTheExtractedJson() throws Exception {
        // An adapter is built and dropped before the config is stored, so construction with no
        // admob banner entry must not throw.
        new AdMobBannerAdapter(params(new Object(), bus));
        config("{\"admob\":{\"banner\":{}}}");
        JSONObject adJson = new JSONObject().put("creative", "c-1");
        // The JSON sits two levels deep: the outer ad's second field holds a FakeAd whose first
        // field is adJson, so the adapter has to search nested fields to find it.
        FakeAd ad = new FakeAd(null, new FakeAd(adJson, null));
        AdNetworkParams params = params(ad, bus);
        params.setMetaDataExtractor(new AdExtractorBase<Object>(null) {
        });
        AdMobBannerAdapter adapter = new AdMobBannerAdapter(params);
        List<Object> collected = new ArrayList<>();
        adapter.setDataCollector(collected::add);

        // extractJsonData must hand back the very same object, and extractData with null arguments
        // then answers that JSON too; the collector receives the ad exactly once across both
        // calls.
        assertSame(adJson, adapter.extractJsonData(ad));
        assertSame(adJson, adapter.extractData(null, null));
        assertEquals(Collections.singletonList(ad), collected);
    }

    @Test
    public void gamAdapterBindsTheWebViewOfTheLoadedAdAndFindsItsActivityWhenShown() {
        new GamRewardedInterstitialAdapter(params(new Object(), bus));
        // md is 0 here, with an admob rewarded_interstitial value of 2 in the generic section, and
        // the poller starts after 10 and gives up at 1000.
        config("{\"gam\":{\"rewarded_interstitial\":{\"generic\":{\"md\":0,\"admob\":{\"rewarded_interstitial\":2}},\"poller\":{\"initial_delay\":10,\"timeout\":1000}}}}");
        List<Object> activities = new ArrayList<>();
        bus.register(Collections.singletonList(new RewardEvent<Object>(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity -> {
            activities.add(activity);
            return Unit.INSTANCE;
        })));
        WebView webView = new WebView(RuntimeEnvironment.getApplication());

        GamRewardedInterstitialAdapter adapter = new GamRewardedInterstitialAdapter(params(new Object(), bus));
        // The web view is nested one FakeAd deeper than the ad handed to onAdLoaded.
        adapter.onAdLoaded(new FakeAd(null, new FakeAd(webView, null)));
        assertSame(webView, adapter.adHolder.getWebView());

        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        adapter.showAd(activity);
        await(() -> activities.contains(activity));
    }

    @Test
    public void gamAdapterMutesTheAudioTrackOfItsShownAdAndStopsOnDestroyAndRefresh() {
        config("{\"gam\":{\"rewarded_interstitial\":{\"player\":{\"audio_track_md\":2,\"audio_track_initial_delay\":10},"
                + "\"poller\":{\"initial_delay\":10,\"timeout\":1000}}}}");
        List<Object> activities = new ArrayList<>();
        bus.register(Collections.singletonList(new RewardEvent<Object>(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity -> {
            activities.add(activity);
            return Unit.INSTANCE;
        })));
        MediationMuteTest.RecordingTrack track = new MediationMuteTest.RecordingTrack();
        FakeAd ad = new FakeAd(track, null);
        GamRewardedInterstitialAdapter adapter = new GamRewardedInterstitialAdapter(params(ad, bus));
        adapter.onAdLoaded(ad);
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        adapter.showAd(activity);
        await(() -> track.volume == 0f && activities.size() == 1);

        // A second show followed at once by destroy must publish no further activity event within
        // 100 ms of looper time, so the count stays at one.
        adapter.showAd(activity);
        adapter.destroy();
        idle(100);
        assertEquals(1, activities.size());
        // After a fresh load, refresh must leave the adapter reporting no loaded ad.
        adapter.onAdLoaded(ad);
        adapter.refresh();
        assertFalse(adapter.isAdLoaded());
    }
}
