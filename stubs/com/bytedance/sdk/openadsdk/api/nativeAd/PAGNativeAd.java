// Stand-in for Pangle's PAGNativeAd (ad service): a loaded native ad with its data and its extra media info
// (e.g. "tag_id").
package com.bytedance.sdk.openadsdk.api.nativeAd;

import java.util.Map;

public class PAGNativeAd {
    private final PAGNativeAdData nativeAdData;
    private final Map<String, Object> mediaExtraInfo;

    public PAGNativeAd(PAGNativeAdData nativeAdData, Map<String, Object> mediaExtraInfo) {
        this.nativeAdData = nativeAdData;
        this.mediaExtraInfo = mediaExtraInfo;
    }

    public PAGNativeAdData getNativeAdData() {
        return nativeAdData;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }
}
