package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference

/** Creates the adapter for an ad, or null when none applies. */
interface AdNetworkFactory {
    fun createAdapter(adNetworkParams: AdNetworkParams): AdNetworkAdapter?
}

/** A BidMachine ad's bid: ready when its config uses bids and the ad object is still alive. */
class BidMachineAdHandler(val adFormat: AdFormat, private val config: NativeConfig) {
    private var adObjectReference: WeakReference<Any>? = null

    fun setAdObjectReference(reference: WeakReference<Any>) {
        adObjectReference = reference
    }

    fun isBidReady(): Boolean = config.isBidding && adObjectReference?.get() != null
}

/** A BidMachine ad's format config: enabled when the config says so and the ad object is still alive. */
class AdFormatConfigHandler(val adFormat: AdFormat, private val config: NativeConfig) {
    private var adReference: WeakReference<Any>? = null

    fun setAdReference(reference: WeakReference<Any>) {
        adReference = reference
    }

    fun isEnabled(): Boolean = config.isEnabled && adReference?.get() != null
}

/** An in-app-bidding ad's bid: ready when the app's bidding holds a Prebid object for the ad's format and unit. */
class InAppBiddingListener(private val adNetworkParams: AdNetworkParams) {
    private var adObjectReference: WeakReference<Any>? = null

    fun setAdObjectReference(reference: WeakReference<Any>) {
        adObjectReference = reference
    }

    fun isBidReady(): Boolean {
        val bidding = adObjectReference?.get() as? InAppBidding ?: return false
        val mediatorExtraData = adNetworkParams.mediatorExtraData
        return bidding.getPrebidObject(mediatorExtraData.adFormat, mediatorExtraData.adUnitId) != null
    }
}

/** BidMachine rewarded ad without a ready bid. */
class BidMachineStandardAdapter(val adNetworkParams: AdNetworkParams) : AdNetworkAdapter()

/** BidMachine rewarded ad with a ready bid. */
class BidMachineBiddingAdapter(val adNetworkParams: AdNetworkParams) : AdNetworkAdapter()

/** BidMachine interstitial without an enabled config. */
class BidMachineInterstitialHandler(val adNetworkParams: AdNetworkParams) : AdNetworkAdapter()

/** BidMachine interstitial with an enabled config. */
class BidMachineInterstitialConfiguredHandler(val adNetworkParams: AdNetworkParams) : AdNetworkAdapter()

/** In-app-bidding ad with a ready bid. */
class BiddingAdNetworkAdapter(val adNetworkParams: AdNetworkParams) : AdNetworkAdapter()

/** In-app-bidding ad without a ready bid. */
class StandardAdNetworkAdapter(val adNetworkParams: AdNetworkParams) : AdNetworkAdapter()

/** Builds the details of an in-app-bidding native ad. */
interface InAppBiddingCallback {
    fun createNativeAdNetworkDetails(
        adObject: Any?,
        inAppBidding: InAppBidding?,
        mediatorExtraData: MediatorExtraData,
        nativeFormatClass: AdDisplayInfo,
        bidderID: String?,
    ): NativeAdNetworkDetails?
}

/** The bidder of an in-app-bidding native ad. */
class BidderAdNetworkHandler(val adNetworkParams: AdNetworkParams, val bidderId: String)

/** The dispatcher that event buses of native ads deliver on. */
class DispatcherProvider {
    companion object {
        fun getDispatcher(): CoroutineDispatcher = Dispatchers.Default
    }
}
