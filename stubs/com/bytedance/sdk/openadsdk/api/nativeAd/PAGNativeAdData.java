// Stand-in for Pangle's PAGNativeAdData (ad service): the material of a native ad, here its media type.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeAdData {
    private final PAGNativeMediaType mediaType;

    public PAGNativeAdData(PAGNativeMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public PAGNativeMediaType getMediaType() {
        return mediaType;
    }

    public enum PAGNativeMediaType {
        PAGNativeMediaTypeImage,
        PAGNativeMediaTypeVideo
    }
}
