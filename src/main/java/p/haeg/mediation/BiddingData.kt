package p.haeg.mediation

import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding
import org.json.JSONObject

/** Maps a native ad to JSON. */
interface NativeAdJsonMapper {
    fun toJson(nativeAd: Any): JSONObject?

    fun extractJson(nativeAd: Any, extractor: AdExtractorBase<*>?): JSONObject?
}

/**
 * An in-app-bidding ad: the app's bidding, the source of the bid's data (a listener, extractor or bidder handler)
 * and the ad's mediator data and display.
 */
class BiddingData(
    val inAppBidding: InAppBidding,
    activityNames: List<String>?,
    val bidSource: Any?,
    val mediatorExtraData: MediatorExtraData?,
    val adDisplayInfo: AdDisplayInfo?,
    eventBus: EventBus?,
) : BaseAdWrapper(activityNames, eventBus)

/** What a native ad is mapped with, and its bidding. */
class NativeAdNetworkDetails(val nativeAdJsonMapper: NativeAdJsonMapper, val biddingData: BiddingData)
