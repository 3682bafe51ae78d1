package p.haeg.mediation

import org.json.JSONObject

/** Collects the data of a loaded ad. */
fun interface DataCollector {
    fun collect(data: Any)
}

/**
 * Base of the adapters that attach to one ad object: a subclass calls [attachAd] from its constructor, which hands the
 * ad to [createAdHandler]; the engine then calls the lifecycle hooks.
 */
abstract class AttachedAdNetworkAdapter(
    val adNetworkParams: AdNetworkParams,
    val adNetworkConfig: AdapterNetworkConfig?,
) : AdNetworkAdapter() {
    val eventBus: EventBus get() = adNetworkParams.eventBus
    var isAdLoaded = false
    var placementId: String? = null
    var dataCollector: DataCollector? = null
    var mediatorInfo: String? = null
        private set

    fun attachAd(adView: Any?, mediatorExtraData: MediatorExtraData?, feature: AdDisplayInfo?) {
        createAdHandler(adView, mediatorExtraData)
    }

    /** Builds what the subclass tracks the ad with. */
    abstract fun createAdHandler(adView: Any?, mediatorExtraData: MediatorExtraData?)

    open fun onAdLoaded(adData: Any?) {
        isAdLoaded = true
    }

    open fun onAdDisplayed(adView: Any?) {}

    /** A new ad replaces the loaded one. */
    open fun refresh() {
        isAdLoaded = false
    }

    open fun release() {
        isAdLoaded = false
    }

    override fun destroy() = release()

    /** The ad's data as JSON, or null. */
    open fun extractJsonData(data: Any): JSONObject? = null

    open fun extractData(adView: Any?, key: String?): Any? = null

    open fun getPlayerHandle(adObject: Any?): Any? = null

    /** Keeps the mediator's name and version for the displayed ad. */
    fun updateMediatorInfo(mediatorInfo: String?) {
        this.mediatorInfo = mediatorInfo
    }
}
