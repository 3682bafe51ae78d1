package p.haeg.mediation

import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineScope

/** Something a network config holds for the ad's content, such as a player tracker. */
interface AdContentHolder

/** What an adapter tracks: the network, its ad activities, the format, the mediator and the ad unit. */
class AdNetworkConfigData(
    val eventBus: EventBus,
    val coroutineScope: CoroutineScope,
    val adNetwork: AdSdk,
    val activityNames: List<String>,
    val adFormat: AdFormat,
    val mediatorSdk: AdSdk,
    val adUnitId: String?,
    val additionalHandler: AdContentHolder?,
) {
    /** Tells the engine, on [eventBus], that the loaded ad is not verified now, for [reason]. */
    fun notifyNotVerified(reason: DirectMediationAdNotVerifyReason) =
        eventBus.publish(AdEvent.ON_AD_NOT_VERIFIED, reason)
}

/** An adapter's network config. */
class AdapterNetworkConfig(val configData: AdNetworkConfigData?)
