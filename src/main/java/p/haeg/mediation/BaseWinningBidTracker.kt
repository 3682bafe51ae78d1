package p.haeg.mediation

import java.lang.ref.WeakReference

/**
 * Holds the markup ([adm]) and creative id ([crid]) of the bid that won an in-app bidding auction.
 */
abstract class BaseWinningBidTracker(val adNetworkParams: AdNetworkParams) {
    var adm: String? = null
    var crid: String? = null

    /**
     * The kind of the winning markup; UNKNOWN until a VAST or JSON markup has been read.
     */
    val adDataType: AdDataType
        get() = when {
            adm == null -> AdDataType.UNKNOWN
            adm!!.contains("<VAST") -> AdDataType.VAST
            adm!!.trimStart().startsWith("{") -> AdDataType.JSON
            else -> AdDataType.UNKNOWN
        }

    /**
     * Reads the winning bid from the network's ad object.
     */
    abstract fun extractAdData(adView: WeakReference<Any>)
}
