package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * Listener of a Moloco ad, with the network's config.
 */
class MolocoAdListener(val config: MolocoConfig?)

/**
 * Holds a Moloco ad and the activity it is shown in.
 */
class MolocoAdHandler(
    ad: Any,
    activityNames: List<String>?,
    val adFormat: AdFormat,
    val mediatorExtraData: MediatorExtraData,
    val listener: MolocoAdListener,
    eventBus: EventBus,
) : BaseAdWrapper(activityNames, eventBus) {

    init {
        adObjectReference = WeakReference(ad)
    }
}
