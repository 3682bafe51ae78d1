package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * Holds a mediated ad of [adFormat] and the extractor that reads its metadata.
 */
class MediatedAdWrapper(
    adView: Any,
    activityClasses: List<String>?,
    val adFormat: AdFormat,
    val mediatorExtraData: MediatorExtraData,
    val metaDataExtractor: AdExtractorBase<Any>,
    eventBus: EventBus,
) : BaseAdWrapper(activityClasses, eventBus) {

    init {
        adObjectReference = WeakReference(adView)
        metaDataExtractor.attach(WeakReference(adView))
    }
}
