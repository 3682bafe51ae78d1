package p.haeg.mediation

import android.app.Activity
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/** Tracks one GAM ad object: its mediator, its config and the ad activity it shows in. */
class AdObjectHandler(
    adObject: Any?,
    classList: List<String>?,
    private val mediatorExtraData: MediatorExtraData?,
    val config: GAMRewardedInterstitialConfig?,
    val adFormat: AdFormat,
    val adObjectType: AdObjectType,
    eventBus: EventBus,
) : BaseAdWrapper(classList, eventBus) {
    init {
        adObjectReference = WeakReference<Any>(adObject)
    }

    /** A new ad replaces this one: the old ad and its activity are let go. */
    fun refreshAd() = release()

    fun getMediatorSdk(): AdSdk = mediatorExtraData?.mediatorSdk ?: AdSdk.GAM

    fun isAdActivity(activity: Activity): Boolean = classNames.orEmpty().contains(activity.javaClass.name)
}
