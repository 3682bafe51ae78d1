package p.haeg.mediation

import java.lang.ref.WeakReference

/** An ad's view, weakly, with its mediator data and the meta-data extractor attached to the view. */
class AdDataHolder(adView: Any?, val mediatorExtraData: MediatorExtraData, private val extractor: AdExtractorBase<Any>) {
    private val adViewReference = WeakReference<Any>(adView)

    init {
        extractor.attach(adViewReference)
    }

    fun adObjectData(): Any? = adViewReference.get()

    fun metaDataExtractor(): AdExtractorBase<Any> = extractor
}
