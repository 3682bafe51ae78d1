package p.haeg.mediation

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData.PAGNativeMediaType
import java.lang.ref.WeakReference

/**
 * Metadata extractor of a Pangle native ad: a video ad shows as native VAST, an image ad as a
 * plain native ad.
 */
class PangleNativeMetaDataExtractor(nativeAd: PAGNativeAd) : MediatedAdMetaDataExtractor<Any>(null) {
    private val isVideo = nativeAd.nativeAdData?.mediaType == PAGNativeMediaType.PAGNativeMediaTypeVideo

    init {
        attach(WeakReference(nativeAd))
    }

    override fun getAdDisplayInfo(): AdDisplayInfo =
        if (isVideo) AdDisplayInfo.NATIVE_VAST else AdDisplayInfo.NATIVE_AD

    override fun getAdType(): AdCreativeType = if (isVideo) AdCreativeType.VIDEO else super.getAdType()
}
