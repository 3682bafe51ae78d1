/*
 * Runs single network adapters (Prebid, Vungle, myTarget, Yandex, Moloco) through load and
 * display, and checks the web view, activity and JSON they bind and the order of the events they
 * publish. Every test stores its network's config first and builds params through HaegTestSupport,
 * so the adapter publishes on the support's recording bus. It then compares support.events with
 * the expected sequence. Activities come from Robolectric with a full setup before they are handed
 * to the adapter.
 */
package p.haeg.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static p.haeg.mediation.HaegTestSupport.activity;
import static p.haeg.mediation.HaegTestSupport.config;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding;
import com.google.android.gms.ads.AdActivity;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity;
import com.my.target.common.MyTargetActivity;
import com.vungle.ads.internal.ui.VungleActivity;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import p.haeg.mediation.MediationTests.FakeAd;

@RunWith(RobolectricTestRunner.class)
public class NetworkAdapterTest {
    /**
     * JUnit builds a new instance per test, so each test's event list starts empty.
     */
    private final HaegTestSupport support = new HaegTestSupport();
    private final Context context = RuntimeEnvironment.getApplication();
    private final WebView webView = new WebView(context);

    @Test
    public void prebidRewardedBindsTheWebViewOnLoadAndPublishesTheVideoDialogOnDisplay() {
        config("{\"prebid\":{\"rewarded\":{\"generic\":{\"vast_md\":2}}}}");
        InterstitialVideo video = new InterstitialVideo(context);
        // The web view is in the first field and the interstitial video in the second.
        FakeAd ad = new FakeAd(webView, video);
        // Answers the ad for any format and unit id.
        InAppBidding bidding = (format, adUnitId) -> ad;
        AdObjectType type = AdObjectType.PREBID_GAM_INTERSTITIAL_MRAID_WEBVIEW;
        PrebidRewardedAdapter adapter = new PrebidRewardedAdapter(
                support.params(AdSdk.ADMOB, AdFormat.REWARDED, ad, bidding, ""), new RenderConfig(type, type, type));
        // The ad unit id is the "unit-1" that support.params puts into the mediator data.
        assertEquals("unit-1", adapter.getAdNetworkConfig().getConfigData().getAdUnitId());
        adapter.onAdLoaded(ad);
        assertSame(webView, adapter.adViewCallback.getWebView());
        adapter.onAdDisplayed(ad);
        // Loading publishes nothing, and displaying publishes these three in order; the dialog
        // event at index 2 carries the video as its payload.
        assertEquals(Arrays.asList("ON_AD_DISPLAYED", "ON_AD_PLAYER_DATA_READY", "ON_AD_DIALOG_DISPLAYED"), support.events);
        assertSame(video, support.payloads.get(2));
    }

    @Test
    public void prebidInterstitialBindsTheWebViewAndPublishesTheAdActivity() {
        config("{\"prebid\":{\"interstitial\":{\"generic\":{\"md\":2}}}}");
        FakeAd ad = new FakeAd(null, webView);
        // Bidding answers the ad for any request, and GAM is the mediator here.
        AdNetworkParams params = support.params(AdSdk.GAM, AdFormat.INTERSTITIAL, ad, (format, adUnitId) -> ad, "");
        params.setMetaDataExtractor(new PrebidMetaDataExtractor());
        PrebidInterstitialAdapter adapter = new PrebidInterstitialAdapter(params);
        adapter.onAdLoaded(ad);
        assertSame(webView, adapter.adHolder.getWebView());
        adapter.showAd(activity(AdActivity.class));
        // Showing publishes only the activity event, and loading publishes nothing.
        assertEquals(Arrays.asList("ON_AD_ACTIVITY_DISPLAYED"), support.events);
    }

    @Test
    public void vungleRewardedAttachesItsActivityAndTheWebViewShownThere() {
        config("{}");
        VungleRewardedAdNetwork adapter = new VungleRewardedAdNetwork(support.params(AdSdk.ADMOB, AdFormat.REWARDED, new Object()));
        // A load with no ad publishes ON_AD_NOT_VERIFIED first.
        adapter.onAdLoaded(null);
        assertEquals("ON_AD_NOT_VERIFIED", support.events.get(0));
        VungleActivity activity = activity(VungleActivity.class);
        adapter.showAd(activity);
        assertSame(activity, adapter.rewardedAd.getActivity());
        // Showing in the Vungle activity also fills the holder's web view, and the activity event
        // follows as the second event.
        assertNotNull(adapter.adHolder.getWebView());
        assertEquals("ON_AD_ACTIVITY_DISPLAYED", support.events.get(1));
    }

    @Test
    public void vungleRewardedPollsForAWebViewThatShowsLater() throws Exception {
        config("{\"vungle\":{\"rewarded\":{\"poller\":{\"initial_delay\":10,\"timeout\":2000,\"delay_multiplier\":1}}}}");
        VungleRewardedAdNetwork adapter = new VungleRewardedAdNetwork(support.params(AdSdk.ADMOB, AdFormat.REWARDED, new Object()));
        Activity activity = activity(Activity.class);
        // The activity has no web view yet, so the holder starts empty and the poller keeps
        // looking.
        adapter.showAd(activity);
        assertNull(adapter.adHolder.getWebView());
        activity.setContentView(webView);
        // At most 200 passes of 10 ms each, about the 2000 timeout, idling the main looper so the
        // poller's delayed steps run.
        for (int i = 0; i < 200 && adapter.adHolder.getWebView() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(webView, adapter.adHolder.getWebView());
    }

    @Test
    public void myTargetRewardedAnswersItsJsonAndAnnouncesItsVideoPlayerOnDisplay() throws Exception {
        config("{}");
        JSONObject metadata = new JSONObject("{\"video\":{\"duration\":30}}");
        // The metadata sits in the first field of the inner FakeAd, which is held in the outer
        // ad's first field.
        FakeAd ad = new FakeAd(new FakeAd(metadata, null), null);
        MyTargetRewardedNetwork adapter = new MyTargetRewardedNetwork(support.params(AdSdk.ADMOB, AdFormat.REWARDED, ad));
        assertSame(metadata, adapter.extractJsonData(ad));
        MyTargetActivity activity = activity(MyTargetActivity.class);
        adapter.onAdDisplayed(activity);
        assertSame(activity, adapter.getAdWrapper().getActivity());
        assertEquals(Arrays.asList("ON_AD_DISPLAYED", "ON_AD_ACTIVITY_DISPLAYED", "ON_AD_PLAYER_DATA_READY"), support.events);
    }

    @Test
    public void myTargetBannerHandsOnTheWebViewOfTheLoadedBanner() {
        config("{}");
        FrameLayout banner = new FrameLayout(context);
        // The web view is a direct child of the banner layout passed as the ad.
        banner.addView(webView);
        MyTargetBannerAdapter adapter = new MyTargetBannerAdapter(support.params(AdSdk.ADMOB, AdFormat.BANNER, banner));
        adapter.onAdLoaded(banner);
        assertSame(webView, adapter.adHolder.getWebView());
    }

    @Test
    public void yandexInterstitialAnswersItsJsonAfterLoadAndAttachesItsActivity() throws Exception {
        config("{}");
        JSONObject metadata = new JSONObject("{\"creativeId\":\"ya-cr-7\"}");
        FakeAd ad = new FakeAd(metadata, null);
        YandexInterstitialAdNetwork adapter = new YandexInterstitialAdNetwork(support.params(AdSdk.ADMOB, AdFormat.INTERSTITIAL, ad));
        adapter.onAdLoaded(ad);
        assertSame(metadata, adapter.extractJsonData(ad));
        // The creative id is read from the loaded metadata, here with a null argument.
        assertEquals("ya-cr-7", adapter.adHolder.getCreativeId(null));
        com.yandex.mobile.ads.common.AdActivity activity = activity(com.yandex.mobile.ads.common.AdActivity.class);
        adapter.onAdDisplayed(activity);
        assertSame(activity, adapter.adHolder.getActivity());
        assertEquals(Arrays.asList("ON_AD_DISPLAYED", "ON_AD_ACTIVITY_DISPLAYED"), support.events);
    }

    @Test
    public void molocoRewardedAttachesOnlyItsOwnActivityAndPublishesThePlayer() {
        config("{}");
        MolocoRewardedAdapter adapter = new MolocoRewardedAdapter(support.params(AdSdk.ADMOB, AdFormat.REWARDED, new Object()));
        // A plain Activity is not Moloco's, so the handler keeps no activity.
        adapter.onAdDisplayed(activity(Activity.class));
        assertNull(adapter.adHandler.getActivity());
        VastActivity activity = activity(VastActivity.class);
        adapter.onAdDisplayed(activity);
        assertSame(activity, adapter.adHandler.getActivity());
        // Checks the fourth to sixth recorded events; the first three are left unchecked.
        assertEquals(Arrays.asList("ON_AD_DISPLAYED", "ON_AD_ACTIVITY_DISPLAYED", "ON_AD_PLAYER_DATA_READY"),
                support.events.subList(3, 6));
    }
}
