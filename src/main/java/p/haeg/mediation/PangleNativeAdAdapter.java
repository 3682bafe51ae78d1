package p.haeg.mediation;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;

import java.util.Map;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

@Metadata(
        d1 = {"\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\u0010\u0001\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u000f\u0012\u0006\u0010\f\u001a\u00020\u000b\u00a2\u0006\u0004\b\r\u0010\u000eJ\u001a\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004H\u0014J\u0010\u0010\u0007\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u0002H\u0014J\n\u0010\n\u001a\u0004\u0018\u00010\tH\u0016\u00a8\u0006\u000f"},
        d2 = {"Lp/haeg/w/ck;", "Lp/haeg/w/ri;", "Lcom/bytedance2/sdk/openadsdk/api/nativeAd/PAGNativeAd;", "nativeAd", "Lorg/json/JSONObject;", "extractedData", "Lp/haeg/w/ik;", "a", "", "", "i", "Lp/haeg/w/of;", "mediationParams", "<init>", "(Lp/haeg/w/of;)V", "appharbr_release"},
        k = 1,
        mv = {1, 8, 0}
)
public final class PangleNativeAdAdapter extends MetaDataExtractorBase<PAGNativeAd> {
    public PangleNativeAdAdapter(MediationParams mediationParams) {
        super(mediationParams, null);
        Intrinsics.checkNotNullParameter(mediationParams, "mediationParams");
    }

    @Override
    public void createAdAdapter(PAGNativeAd nativeAd) {
        Object obj;
        Map map;
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");

        AdDisplayInfo adDisplayInfo = nativeAd.getNativeAdData().getMediaType() == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo ?
                AdDisplayInfo.NATIVE_VAST : AdDisplayInfo.NATIVE_AD;

        this.mediaRequestData = new MediaRequestData();

        MediatorExtraData mediatorExtraData = new MediatorExtraData(AdSdk.PANGLE, nativeAd,
                AdFormat.NATIVE, (obj = (map = nativeAd.getMediaExtraInfo()) != null ? map.get("tag_id") : null) instanceof String ? (String) obj : null);
        PangleNativeMetaDataExtractor extractor = new PangleNativeMetaDataExtractor(nativeAd);
        this.adAdapter = new PangleBannerAdapter(mediatorExtraData, adDisplayInfo, AdFormat.NATIVE, extractor, null, this.eventBus);
    }

    @Override
    public Void resolveNativeFormatClass() {
        return null;
    }

    @Override
    public AdEnrichmentParam getEnrichmentParam(PAGNativeAd nativeAd, JSONObject extractedData) {
        Object obj;
        Map map;
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        return new AdEnrichmentParam((obj = (map = nativeAd.getMediaExtraInfo()) != null ? map.get("tag_id") : null) instanceof String ? (String) obj : null, adAdapter.getAdSdk());
    }
}
