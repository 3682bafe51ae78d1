/*
 * Adapts an AdMob banner to the attached-adapter base class. The companion builds the AdMob banner
 * network config passed to the superclass, and init reads the banner config and attaches the ad at
 * once. createAdHandler keeps the view, mediator extra data and metadata extractor in a holder
 * that extractJsonData reads later, while extractData reads the extractor straight from the
 * params. refresh re-reads the banner config so the adapter picks up whatever the manager now
 * holds.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/**
 * Adapter for AdMob banner ads.
 *
 * @param adNetworkParams The parameters for the ad network.
 */
internal class AdMobBannerAdapter(
    adNetworkParams: AdNetworkParams,
) : AttachedAdNetworkAdapter(adNetworkParams, buildParams(adNetworkParams)) {

    /**
     * These are declared above init, so their null initializers run first and do not wipe the
     * values that init sets.
     */
    private var bannerConfig: AdMobBannerConfig? = null
    private var adDataHolder: AdDataHolder? = null

    init {
        loadBannerConfig()
        attachAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    override fun createAdHandler(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (mediatorExtraData == null) return
        try {
            // A null extractor makes this cast throw, and the catch logs it and leaves
            // adDataHolder unchanged.
            val adMetaData = adNetworkParams.metaDataExtractor as AdExtractorBase<Any>
            adDataHolder = AdDataHolder(adView, mediatorExtraData, adMetaData)
        } catch (e: Exception) {
            ExceptionLogger.log(e)
        }
    }

    override fun refresh() {
        super.refresh()
        loadBannerConfig()
    }

    override fun onAdLoaded(adData: Any?) {
        // The flag is set before super.onAdLoaded, so anything that call triggers already sees the
        // ad as loaded.
        isAdLoaded = true
        super.onAdLoaded(adData)
    }

    /**
     * The config is null while the manager holds none of this type.
     */
    private fun loadBannerConfig() {
        bannerConfig =
            AdConfigManager.getInstance().getConfig(
                AdSdk.ADMOB, AdFormat.BANNER
            ) as? AdMobBannerConfig
    }

    override fun getPlayerHandle(view: Any?) = null

    /**
     * Runs the collector on the holder's ad object data, then returns the extractor's data only if
     * it is a JSONObject. With no holder, the result is null.
     */
    override fun extractJsonData(data: Any): JSONObject? =
        adDataHolder?.adObjectData()?.let { adObjectData ->
            dataCollector?.collect(adObjectData)
        }
            .let { adDataHolder?.metaDataExtractor()?.getData() as? JSONObject }

    override fun extractData(metaDataParams: Any?, key: String?): Any? {
        val metaData = adNetworkParams.metaDataExtractor
        return metaData?.getData()
    }

    companion object Factory {
        private fun buildParams(adNetworkParams: AdNetworkParams): AdapterNetworkConfig {
            return AdapterNetworkConfig(
                AdNetworkConfigData(
                    adNetworkParams.eventBus,
                    adNetworkParams.coroutineScope,
                    AdSdk.ADMOB,
                    emptyList(),
                    AdFormat.BANNER,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    null,
                )
            )
        }
    }
}
