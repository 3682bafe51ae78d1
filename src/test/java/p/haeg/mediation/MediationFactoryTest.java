/*
 * Covers how adapters are chosen and held. The BidMachine factories switch between bidding and
 * standard handlers by the stored config, the in-app bidding factory by whether the bidding hook
 * returns an ad, and AdNetworkHandlerHolder creates its parts lazily. Further tests check the
 * Prebid native details, the reward interceptor, enriched-data dispatch, the weak ad view handler
 * and the default ad type provider. Each test starts from initialize(false), which stores an empty
 * adSdks section, and shares one unconfined bus and one ad object.
 */
package p.haeg.mediation;

import static org.junit.Assert.*;
import static p.haeg.mediation.MediationTests.*;

import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prebid.mobile.NativeImage;
import org.prebid.mobile.PrebidNativeAd;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediationFactoryTest {
    private final EventBus bus = new EventBus(Dispatchers.getUnconfined());
    private final Object ad = new Object();
    /**
     * Answers the shared ad only for a REWARDED request on unit "unit"; any other format or unit
     * id gets null, which is what separates the bidding and standard cases below.
     */
    private final InAppBidding bidding = (format, adUnitId) -> format == AdFormat.REWARDED && adUnitId.equals("unit") ? ad : null;

    @Before
    public void setUp() {
        initialize(false);
    }

    @Test
    public void factoriesPickTheBiddingOrTheStandardAdapterByConfigAndBid() {
        AdNetworkParams params = params(ad, bus);
        // With the empty config from setUp, the factories fall back to the standard adapter and
        // the plain interstitial handler.
        assertTrue(new AdNetworkAdapterFactory().createAdapter(params) instanceof BidMachineStandardAdapter);
        assertTrue(new BidMachineInterstitialAdapterFactory().createInterstitialHandler(params) instanceof BidMachineInterstitialHandler);

        config("{\"bid_machine\":{\"rewarded\":{\"bidding\":true},\"interstitial\":{\"enabled\":true}}}");
        assertTrue(new AdNetworkAdapterFactory().createAdapter(params) instanceof BidMachineBiddingAdapter);
        // A bidding adapter also leaves a BidMachine handler on the params that reports a ready
        // bid.
        assertTrue(params.getBidMachineHandler().isBidReady());
        assertTrue(new BidMachineInterstitialAdapterFactory().createInterstitialHandler(params) instanceof BidMachineInterstitialConfiguredHandler);

        // Setting bidding to false and giving an interstitial section without enabled switches
        // both factories back.
        config("{\"bid_machine\":{\"rewarded\":{\"bidding\":false},\"interstitial\":{}}}");
        assertTrue(new AdNetworkAdapterFactory().createAdapter(params) instanceof BidMachineStandardAdapter);
        assertTrue(new BidMachineInterstitialAdapterFactory().createInterstitialHandler(params) instanceof BidMachineInterstitialHandler);

        InAppBiddingAdNetworkFactory factory = new InAppBiddingAdNetworkFactory();
        // These params carry no bidding hook, so the factory creates nothing.
        assertNull(factory.createAdapter(params(ad, bus)));
        MediatorExtraData unit = new MediatorExtraData(AdSdk.ADMOB, ad, AdFormat.REWARDED, "unit");
        MediatorExtraData other = new MediatorExtraData(AdSdk.ADMOB, ad, AdFormat.REWARDED, "other");
        // Format and ad are the same and only the unit id differs: "unit" gets an ad from the hook
        // and a bidding adapter, while "other" gets null and a standard one.
        assertTrue(factory.createAdapter(new AdNetworkParams(new AdNetworkCallbacks(), unit, ad, bus, bidding))
                instanceof BiddingAdNetworkAdapter);
        assertTrue(factory.createAdapter(new AdNetworkParams(new AdNetworkCallbacks(), other, ad, bus, bidding))
                instanceof StandardAdNetworkAdapter);
    }

    /**
     * Records each factory call in order; its params are built once per holder and hold the shared
     * ad.
     */
    final class CountingHolder extends AdNetworkHandlerHolder {
        final AdNetworkParams params = params(ad, bus);
        final List<String> created = new ArrayList<>();

        @Override
        public AdNetworkAdapter createAdNetworkHandler() {
            created.add("handler");
            return new AdNetworkAdapter() {
                @Override
                public void destroy() {
                    created.add("destroyed");
                }
            };
        }

        @Override
        public NativeAdNetworkDetails createNativeAdNetworkDetails() {
            created.add("details");
            return null;
        }

        @Override
        public Object createAdObject() {
            created.add("adObject");
            return params.getAdObject();
        }

        @Override
        public AdNetworkParams getAdNetworkParams() {
            return params;
        }
    }

    @Test
    public void holderCreatesItsHandlerOnceAndReleasesOnlyWhatItCreated() {
        // Releasing a holder that was never asked for anything must not create a handler just to
        // destroy it.
        CountingHolder unused = new CountingHolder();
        unused.release();
        assertTrue(unused.created.isEmpty());

        CountingHolder holder = new CountingHolder();
        assertSame(holder.getAdNetworkHandler(), holder.getAdNetworkHandler());
        holder.getNativeAdNetworkDetails();
        assertSame(ad, holder.getAdObject());
        holder.release();
        // The ad object is recorded before the handler although getAdObject is called last, so the
        // holder creates it on the first handler request and then reuses it; "destroyed" appears
        // once because the single handler is destroyed on release.
        assertEquals(Arrays.asList("adObject", "handler", "details", "destroyed"), holder.created);
    }

    @Test
    public void inAppBiddingHandlerBuildsNativeDetailsWithThePrebidMapper() throws Exception {
        MediatorExtraData extraData = new MediatorExtraData(AdSdk.PREBID, ad, AdFormat.NATIVE, "unit");
        PrebidNativeAd nativeAd = new PrebidNativeAd("icon", "title", "sponsor", "go", "text", "image",
                new ArrayList<>(Arrays.asList(new NativeImage("image-0"))));
        InAppBiddingHandler handler = new InAppBiddingHandler();
        NativeAdNetworkDetails details = handler.createNativeAdNetworkDetails(nativeAd, bidding, extraData, AdDisplayInfo.NATIVE_AD, "bidder");
        JSONObject json = details.getNativeAdJsonMapper().toJson(nativeAd);
        assertEquals("title", json.getString("title"));
        assertSame(bidding, details.getBiddingData().getInAppBidding());
        // Without a bidding hook, no native details are built.
        assertNull(handler.createNativeAdNetworkDetails(nativeAd, null, extraData, AdDisplayInfo.NATIVE_AD, "bidder"));
    }

    static final class RecordingInterceptor extends MediationRewardInterceptor<String, String> {
        final List<String> rewards = new ArrayList<>();

        RecordingInterceptor(EventBus bus) {
            // The weak reference holds "ad", so the item and listener built from it are "ad-item"
            // and "ad-listener".
            super(new MediationRewardParams<>(new WeakReference<>("ad"), bus));
        }

        @Override
        protected String createRewardItem(Object ad) {
            return ad + "-item";
        }

        @Override
        protected String createRewardListener(Object ad) {
            return ad + "-listener";
        }

        @Override
        protected void onRewardEarned(String rewardListener, String rewardItem) {
            rewards.add(rewardListener + ":" + rewardItem);
        }
    }

    @Test
    public void rewardInterceptorRewardsAForceClosedAdOnceAndStopsOnANotBlockedEvent() {
        RecordingInterceptor interceptor = new RecordingInterceptor(bus);
        bus.publish(AdEvent.BEFORE_AD_FORCE_CLOSED, null);
        await(interceptor::isRewarded);
        // A second force-close must not reward again; idle gives any late handler time to run
        // before the check.
        bus.publish(AdEvent.BEFORE_AD_FORCE_CLOSED, null);
        idle(50);
        assertEquals(Arrays.asList("ad-listener:ad-item"), interceptor.rewards);

        EventBus otherBus = new EventBus(Dispatchers.getUnconfined());
        RecordingInterceptor notBlocked = new RecordingInterceptor(otherBus);
        // An empty block reason array is published first on this bus, and after it the force-close
        // yields no reward.
        otherBus.publish(AdEvent.ON_AD_BLOCKED, new AdBlockReason[0]);
        otherBus.publish(AdEvent.BEFORE_AD_FORCE_CLOSED, null);
        idle(50);
        assertFalse(notBlocked.isRewarded());
        assertTrue(notBlocked.rewards.isEmpty());
    }

    @Test
    public void enrichedDataAdViewHandlerAndDefaultTypeProvider() throws Exception {
        AdEnrichmentParam param = new AdEnrichmentParam("tag-1", AdSdk.PANGLE);
        ConcurrentHashMap<DataEnricherKey, Object> data = new ConcurrentHashMap<>();
        data.put(DataEnricherKey.HTML, "<p>ad</p>");
        data.put(DataEnricherKey.TAG, "tag-2");
        // CONTENT is requested but has no entry, so content stays null, while TAG overwrites the
        // param's "tag-1" with "tag-2".
        EnrichedDataDispatchKt.dispatchEnrichedData(param, Arrays.asList(DataEnricherKey.CONTENT, DataEnricherKey.HTML,
                DataEnricherKey.TAG), data);
        assertEquals("<p>ad</p>", param.getHtml());
        assertEquals("tag-2", param.getTag());
        assertNull(param.getContent());

        AdNetworkParams params = params(null, bus);
        WeakAdViewHandler viewHandler = new WeakAdViewHandler(params);
        viewHandler.handleAdView(new WeakReference<>(ad));
        assertSame(ad, params.getAdObject());
        // A cleared reference keeps the ad object that was set before.
        viewHandler.handleAdView(new WeakReference<>(null));
        assertSame(ad, params.getAdObject());

        // An empty subclass shows the defaults: unknown creative type, no match for this param,
        // and enabled.
        AdTypeProvider provider = new DefaultAdTypeProvider() {
        };
        assertEquals(AdCreativeType.UNKNOWN, provider.getAdType());
        assertFalse(provider.matches(param));
        assertTrue(provider.isEnabled());
    }
}
