/*
 * Robolectric tests for the Prebid pieces of the mediation code, using Prebid ad objects built
 * around a BidResponse that wraps a single Bid of markup and creative id. PrebidWinningBidTracker
 * is fed each ad through a WeakReference and then read through getCrid, getAdm and getAdDataType.
 * The Prebid entry of ReflectionVersionReader is checked against BuildConfig.VERSION.
 * PrebidObjectProvider must take its ad object from the InAppBidding inside the network params,
 * and PrebidNativeAdJsonMapper must turn a PrebidNativeAd into JSON keys.
 */
package p.haeg.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prebid.mobile.NativeImage;
import org.prebid.mobile.PrebidNativeAd;
import org.prebid.mobile.api.rendering.BannerView;
import org.prebid.mobile.api.rendering.InterstitialAdUnit;
import org.prebid.mobile.api.rendering.RewardedAdUnit;
import org.prebid.mobile.core.BuildConfig;
import org.prebid.mobile.rendering.bidding.data.bid.Bid;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrebidTest {
    private final HaegTestSupport support = new HaegTestSupport();

    /**
     * Each case builds a new tracker because one tracker keeps the first bid it reads, as the
     * second test shows.
     */
    private PrebidWinningBidTracker tracker() {
        return new PrebidWinningBidTracker(support.params(AdSdk.ADMOB, AdFormat.BANNER, null));
    }

    /**
     * For example, response("<div/>", "c1") gives a bid whose crid reads back as c1.
     */
    private static BidResponse response(String adm, String crid) {
        return new BidResponse(new Bid(adm, crid));
    }

    @Test
    public void winningBidTrackerReadsTheBidOfBannerInterstitialAndRewarded() {
        Object[] ads = {new BannerView(response("<div/>", "c1")), new InterstitialAdUnit(response("<p/>", "c2")),
                new RewardedAdUnit(response("<a/>", "c3"))};
        // Case i expects crid "c" + (i + 1): c1 for the banner, c2 for the interstitial and c3 for
        // the rewarded unit.
        for (int i = 0; i < ads.length; i++) {
            PrebidWinningBidTracker tracker = tracker();
            tracker.extractAdData(new WeakReference<>(ads[i]));
            assertEquals("c" + (i + 1), tracker.getCrid());
            // Only the leading "<" is checked, so any of the three markups passes.
            assertTrue(tracker.getAdm().startsWith("<"));
        }
    }

    @Test
    public void winningBidTrackerKeepsAKnownBidAndSkipsAResponseWithoutWinner() {
        PrebidWinningBidTracker tracker = tracker();
        // Markup that starts with a VAST tag must be typed as VAST.
        tracker.extractAdData(new WeakReference<>(new RewardedAdUnit(response("<VAST version=\"4.0\"/>", "v1"))));
        assertEquals(AdDataType.VAST, tracker.getAdDataType());
        // A second extract on the same tracker must leave the crid at v1, not c9.
        tracker.extractAdData(new WeakReference<>(new BannerView(response("<div/>", "c9"))));
        assertEquals("v1", tracker.getCrid());

        PrebidWinningBidTracker empty = tracker();
        // A BidResponse with no Bid must leave the markup null instead of throwing.
        empty.extractAdData(new WeakReference<>(new BannerView(new BidResponse(null))));
        assertNull(empty.getAdm());
    }

    @Test
    public void sdkInfoReportsPrebidPresenceAndVersion() {
        AdNetworkVersionInfo info = ReflectionVersionReader.INSTANCE.getVersionData().get(AdSdk.PREBID);
        assertTrue(info.isSdkAvailable());
        assertEquals(BuildConfig.VERSION, info.getSdkVersion());
    }

    @Test
    public void objectProviderAsksTheAppsInAppBiddingForTheFormatAndAdUnit() {
        BannerView banner = new BannerView(response("<div/>", "c1"));
        // The lambda returns the banner only for BANNER with ad unit id unit-1, and null
        // otherwise.
        InAppBidding bidding = (format, adUnitId) -> format == AdFormat.BANNER && adUnitId.equals("unit-1") ? banner : null;
        assertSame(banner, PrebidObjectProvider.INSTANCE.fromAdNetworkParams(
                support.params(AdSdk.ADMOB, AdFormat.BANNER, null, bidding, "")));
        // The three-argument params give the provider no ad object, so it returns null.
        assertNull(PrebidObjectProvider.INSTANCE.fromAdNetworkParams(support.params(AdSdk.ADMOB, AdFormat.BANNER, null)));
    }

    @Test
    public void nativeAdJsonMapperMapsTheAssetsOfAPrebidNativeAd() throws Exception {
        // The arguments are, in order: icon, title, sponsor, call to action, description, main
        // image and extra images.
        PrebidNativeAd ad = new PrebidNativeAd("icon.png", "Title", "Sponsor", "Install", "Text", "image.png",
                new ArrayList<>(Arrays.asList(new NativeImage("a.png"), new NativeImage("b.png"))));
        JSONObject json = new PrebidNativeAdJsonMapper().toJson(ad);
        // The sponsor text lands under "body" and the call to action under "callToActionText". Key
        // "1" holds the second extra image, b.png, so extra images are keyed by their list index.
        assertEquals("Sponsor", json.getString("body"));
        assertEquals("Install", json.getString("callToActionText"));
        assertEquals("b.png", json.getString("1"));
        // An object that is not a PrebidNativeAd must give null.
        assertNull(new PrebidNativeAdJsonMapper().toJson(new Object()));
    }
}
