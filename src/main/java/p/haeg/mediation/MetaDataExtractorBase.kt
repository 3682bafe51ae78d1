package p.haeg.mediation

import org.json.JSONObject

/**
 * Builds the ad adapter ([adAdapter]) of a network's native ad [T] and the ad's enrichment
 * parameters.
 */
abstract class MetaDataExtractorBase<T>(
    mediationParams: MediationParams,
    @JvmField protected var adAdapter: AdAdapter?,
) {
    @JvmField
    protected val eventBus: EventBus = mediationParams.eventBus

    @JvmField
    protected var mediaRequestData: MediaRequestData? = null

    abstract fun createAdAdapter(nativeAd: T)

    /**
     * The class of the network's native ad format, where the network has one.
     */
    open fun resolveNativeFormatClass(): Any? = null

    abstract fun getEnrichmentParam(nativeAd: T, extractedData: JSONObject?): AdEnrichmentParam
}
