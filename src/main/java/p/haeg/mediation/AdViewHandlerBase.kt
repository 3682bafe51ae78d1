package p.haeg.mediation

import java.lang.ref.WeakReference

/** Whether and how an ad enrichment applies to an ad type. */
interface AdTypeProvider {
    fun getAdType(): AdCreativeType

    fun matches(params: AdEnrichmentParam?): Boolean

    fun isEnabled(): Boolean
}

/** Takes the view of a loaded ad into the adapter's params. */
abstract class AdViewHandlerBase(protected val adNetworkParams: AdNetworkParams) {
    var adContent: String? = null
        private set

    abstract fun handleAdView(adView: WeakReference<Any>)

    /** Makes the view the params' ad object and keeps its [adContent]; throws when the view is gone. */
    fun processAdView(adView: WeakReference<Any>, adContent: String) {
        adNetworkParams.adObject = checkNotNull(adView.get()) { "The ad view is gone" }
        this.adContent = adContent
    }
}
