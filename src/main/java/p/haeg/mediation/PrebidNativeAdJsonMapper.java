package p.haeg.mediation;

import java.util.ArrayList;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;
import org.prebid.mobile.NativeImage;
import org.prebid.mobile.PrebidNativeAd;

@Metadata(d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\t\u0010\nJ\u0012\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0016J \u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\u00022\f\u0010\u0007\u001a\b\u0012\u0002\b\u0003\u0018\u00010\u0006H\u0016J\u0012\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\bH\u0002¨\u0006\u000b"}, d2 = {"Lp/haeg/w/pl;", "Lp/haeg/w/v8;", "", "nativeAd", "Lorg/json/JSONObject;", "a", "Lp/haeg/w/hg;", "extractor", "Lorg/prebid/mobile/PrebidNativeAd;", "<init>", "()V", "appharbr_release"}, k = 1, mv = {1, 8, 0})
public final class PrebidNativeAdJsonMapper implements NativeAdJsonMapper {
    @Override
    public JSONObject toJson(Object nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        if (nativeAd instanceof PrebidNativeAd) {
            return buildJson((PrebidNativeAd) nativeAd);
        }
        return null;
    }

    public final JSONObject buildJson(PrebidNativeAd ad) {
        try {
            JSONObject json = new JSONObject();
            json.put("icon", ad.getIconUrl());
            json.put("title", ad.getTitle());
            json.put("body", ad.getSponsoredBy());
            json.put("callToActionText", ad.getCallToAction());
            json.put("description", ad.getDescription());
            json.put("imageUrl", ad.getImageUrl());
            ArrayList<NativeImage> images = ad.getImages();
            Intrinsics.checkNotNullExpressionValue(images, "nativeAd.images");
            int size = images.size();
            int index = 0;
            while (index < size) {
                int next = index + 1;
                json.put(String.valueOf(index), images.get(index).getUrl());
                index = next;
            }
            return json;
        } catch (Exception e) {
            ExceptionLogger.log(e);
            return null;
        }
    }

    @Override
    public JSONObject extractJson(Object nativeAd, AdExtractorBase<?> extractor) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        Object data;
        if (extractor != null) {
            data = extractor.getData();
        } else {
            data = null;
        }
        return data instanceof JSONObject ? (JSONObject) data : null;
    }
}
