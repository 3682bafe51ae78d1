/*
 * Wraps a Pangle ad delivered through a mediator and answers the SDK's questions about it from the
 * mediator's extra data and a metadata extractor. A banner may arrive as a PAGBannerAd, which is
 * not a view, so the container lookup and onAdLoaded unwrap it to its bannerView. The loaded view
 * is held by the extractor only through a weak reference.
 */
package p.haeg.mediation

import android.app.Activity
import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import java.lang.ref.WeakReference

public class PangleBannerAdapter(
    private val mediatorExtraData: MediatorExtraData,
    private val nativeFormatClass: AdDisplayInfo,
    private val adFormat: AdFormat,
    private val metaDataExtractor: MediatedAdMetaDataExtractor<Any>,
    classNameList: List<String>?,
    eventBus: EventBus,
) : BaseAdWrapper(classNameList, eventBus), AdAdapter {

    /**
     * Banner, interstitial and rewarded take display info from the extractor where it has one; other
     * formats, and an extractor without one, use the value given at construction.
     */
    override fun resolveNativeFormatClass(): AdDisplayInfo {
        return when (adFormat) {
            AdFormat.BANNER, AdFormat.INTERSTITIAL, AdFormat.REWARDED -> {
                metaDataExtractor.getAdDisplayInfo() ?: nativeFormatClass
            }

            else -> {
                nativeFormatClass
            }
        }
    }

    override fun getAdSdk(): AdSdk = AdSdk.PANGLE
    override fun getAdType(): AdCreativeType = metaDataExtractor.getAdType()
    override fun getAdUnitId(): String = mediatorExtraData.adUnitId
    override fun getPlacementId(): String? = mediatorExtraData.placementId

    /**
     * A ViewGroup ad view is returned as is. A banner PAGBannerAd gives its bannerView when that
     * is a ViewGroup. Anything else gives null.
     */
    override fun getAdContainer(): ViewGroup? {
        val adView = mediatorExtraData.adView
        if (adView is ViewGroup) {
            return adView
        }
        if (adFormat == AdFormat.BANNER && adView.isPagBannerAd()) {
            val bannerView = (adView as PAGBannerAd).bannerView
            if (bannerView is ViewGroup) {
                return bannerView
            }
        }
        return null
    }

    /**
     * The banner size is always requested, whatever the adapter's adFormat.
     */
    override fun getAdSize(): AdSize = mediatorExtraData.getAdSize(AdFormat.BANNER)
    override fun getMediatorSdk(): AdSdk = mediatorExtraData.mediatorSdk
    override fun getAdExtras(): Nothing? = null
    override fun getAdResponse(): Nothing? = null
    override fun getAdBundle(): Nothing? = null
    override fun onActivityCreated(activity: Activity?) = Unit
    override fun onAdShown() = Unit

    /**
     * Synchronized on the adapter, so concurrent load callbacks attach their views one at a time.
     */
    @Synchronized
    override fun onAdLoaded(view: Any?) {
        var view = view
        if (adFormat == AdFormat.BANNER && view.isPagBannerAd()) {
            view = (view as PAGBannerAd).bannerView
        }
        // The weak reference keeps the extractor from holding the view alive.
        metaDataExtractor.attach(WeakReference<Any>(view))
    }

    override fun getExtractor(): MediatedAdMetaDataExtractor<Any> = metaDataExtractor
    /**
     * The class name comes from the extractor; objectToSearch is ignored.
     */
    override fun getMetaDataClassName(objectToSearch: Any?): String = metaDataExtractor.getClassName()

    /**
     * The class check comes first, so the is-check runs only when Pangle's banner class is
     * loadable.
     */
    private fun Any?.isPagBannerAd(): Boolean {
        return isClassAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd") &&
                this is PAGBannerAd
    }

    override fun release() {
        super.release()
        // The extractor is released after the base wrapper.
        metaDataExtractor.release()
    }

}
