package p.haeg.mediation

import android.app.Activity
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * Holds a Vungle rewarded ad and the activity it is shown in.
 */
class VungleRewardedAdAdapter(
    ad: Any,
    activityNames: List<String>?,
    val mediatorExtraData: MediatorExtraData,
    val adFormat: AdFormat,
    eventBus: EventBus,
) : BaseAdWrapper(activityNames, eventBus) {

    init {
        adObjectReference = WeakReference(ad)
    }

    /**
     * The ad shows in [activity].
     */
    fun show(activity: Activity?) = attachActivity(activity)
}
