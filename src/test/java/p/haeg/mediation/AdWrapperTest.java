/*
 * Tests check what three ad wrappers report: YandexAdWrapper, PangleBannerAdapter and
 * PangleNativeAdAdapter. They cover creative id, ad unit id, container view, display kind,
 * creative type and size, taken either from the ad object or from the MediatorExtraData it was
 * built with. For the Yandex wrapper, the creative id comes from the ad's metadata JSON and falls
 * back to the mediator's own creative id. A value taken by startExtraction outlives the ad
 * reference. The Pangle cases show a banner unwrapped to its view, and a native ad classified by
 * its media type and tagged from its extra map.
 */
package p.haeg.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.FrameLayout;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData.PAGNativeMediaType;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import p.haeg.mediation.MediationTests.FakeAd;

@RunWith(RobolectricTestRunner.class)
public class AdWrapperTest {
    private final HaegTestSupport support = new HaegTestSupport();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a fresh wrapper around a fake ad holding the metadata JSON, and calls
     * onAdLoaded before returning so later queries see a loaded ad.
     */
    private YandexAdWrapper yandex(MediatorExtraData mediatorExtraData, String metadata) throws Exception {
        FakeAd ad = new FakeAd(new JSONObject(metadata), null);
        YandexAdWrapper wrapper = new YandexAdWrapper(ad, null, AdFormat.INTERSTITIAL, mediatorExtraData,
                new YandexInterstitialMetaDataExtractor(null), support.bus);
        wrapper.onAdLoaded(ad);
        return wrapper;
    }

    @Test
    public void yandexWrapperAnswersFromItsAdAndElseFromTheMediator() throws Exception {
        FrameLayout container = new FrameLayout(context);
        MediatorExtraData mediatorExtraData = new MediatorExtraData(AdSdk.ADMOB, container, AdFormat.INTERSTITIAL, "unit-1");
        mediatorExtraData.setCreativeId("m1");
        YandexAdWrapper wrapper = yandex(mediatorExtraData, "{\"creativeId\":\"y1\"}");
        // The ad's own "y1" wins over the mediator's "m1". The ad unit id and the container come
        // from MediatorExtraData.
        assertEquals("y1", wrapper.getCreativeId(null));
        assertEquals("unit-1", wrapper.getAdUnitId());
        assertSame(container, wrapper.getAdContainer());
        // With "{}" as metadata there is no creative id in the ad, so the mediator's "m1" is
        // returned.
        assertEquals("m1", yandex(mediatorExtraData, "{}").getCreativeId(null));

        wrapper = yandex(mediatorExtraData, "{\"creativeId\":\"y2\"}");
        // After startExtraction, clearing the held ad reference still leaves "y2" available.
        wrapper.startExtraction();
        wrapper.getAdObjectReference().clear();
        assertEquals("y2", wrapper.getCreativeId(null));
    }

    @Test
    public void pangleBannerIsUnwrappedToItsView() {
        FrameLayout bannerView = new FrameLayout(context);
        PAGBannerAd banner = new PAGBannerAd(bannerView);
        MediatorExtraData mediatorExtraData = new MediatorExtraData(AdSdk.ADMOB, banner, AdFormat.BANNER, "unit-1");
        PangleBannerAdapter adapter = new PangleBannerAdapter(mediatorExtraData, AdDisplayInfo.NATIVE_AD, AdFormat.BANNER,
                new YandexInterstitialMetaDataExtractor(null), null, support.bus);
        // The container is the banner's view, not the PAGBannerAd, and it is available before
        // onAdLoaded.
        assertSame(bannerView, adapter.getAdContainer());
        adapter.onAdLoaded(banner);
        assertEquals(FrameLayout.class.getName(), adapter.getMetaDataClassName(null));
        // After loading, the metadata class name is that view's class, and the reported size is
        // 320 by 50.
        assertEquals(new AdSize(320, 50), adapter.getAdSize());
    }

    @Test
    public void pangleBannerTakesItsDisplayKindFromConstructionAndFindsTheMetadataHeldByItsView() throws Exception {
        PAGBannerAd banner = new PAGBannerAd(new HaegTestSupport.MetadataView("{\"creativeId\":\"pg-cr-3\"}"));
        PangleBannerAdapter adapter = new PangleBannerAdapter(new MediatorExtraData(AdSdk.ADMOB, banner, AdFormat.BANNER, "unit-1"),
                AdDisplayInfo.NATIVE_AD, AdFormat.BANNER, new YandexInterstitialMetaDataExtractor(null), null, support.bus);
        adapter.onAdLoaded(banner);
        // The display kind is the NATIVE_AD passed to the constructor, and the extractor reads the
        // creative id from the metadata the banner's view holds.
        assertEquals(AdDisplayInfo.NATIVE_AD, adapter.resolveNativeFormatClass());
        assertEquals("pg-cr-3", adapter.getExtractor().getCreativeId());
    }

    @Test
    public void pangleNativeAdIsVideoOrImageWithItsTagId() {
        PangleNativeAdAdapter extractor = new PangleNativeAdAdapter(new MediationParams(support.bus));
        PAGNativeAd video = new PAGNativeAd(new PAGNativeAdData(PAGNativeMediaType.PAGNativeMediaTypeVideo),
                Collections.singletonMap("tag_id", "tag-7"));
        // A video media type gives NATIVE_VAST and VIDEO. The "tag_id" extra becomes both the ad
        // unit id and the enrichment tag, along with the PANGLE sdk.
        extractor.createAdAdapter(video);
        assertEquals(AdDisplayInfo.NATIVE_VAST, extractor.adAdapter.resolveNativeFormatClass());
        assertEquals(AdCreativeType.VIDEO, extractor.adAdapter.getAdType());
        assertEquals("tag-7", extractor.adAdapter.getAdUnitId());
        AdEnrichmentParam param = extractor.getEnrichmentParam(video, null);
        assertEquals("tag-7", param.getTag());
        assertEquals(AdSdk.PANGLE, param.getAdSdk());

        // createAdAdapter replaces adAdapter; an image media type with no extra map gives
        // NATIVE_AD.
        extractor.createAdAdapter(new PAGNativeAd(new PAGNativeAdData(PAGNativeMediaType.PAGNativeMediaTypeImage), null));
        assertEquals(AdDisplayInfo.NATIVE_AD, extractor.adAdapter.resolveNativeFormatClass());
    }
}
