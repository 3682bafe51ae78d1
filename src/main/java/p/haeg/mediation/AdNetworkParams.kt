package p.haeg.mediation

import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** Callbacks to the engine that runs the adapters. */
class AdNetworkCallbacks

/** What an adapter is built from: the ad object, its mediator data, the event bus and scope. */
class AdNetworkParams @JvmOverloads constructor(
    val adNetworkCallbacks: AdNetworkCallbacks,
    val mediatorExtraData: MediatorExtraData,
    var adObject: Any?,
    val eventBus: EventBus,
    val inAppBidding: InAppBidding? = null,
    val coroutineScope: CoroutineScope = MainScope(),
    val adapterClassName: String = "",
) {
    var metaDataExtractor: AdExtractorBase<*>? = null
    var bidMachineHandler: BidMachineAdHandler? = null
    var adConfigHandler: AdFormatConfigHandler? = null
    var inAppBiddingListener: InAppBiddingListener? = null
}
