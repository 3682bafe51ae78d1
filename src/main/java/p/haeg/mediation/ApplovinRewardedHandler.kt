package p.haeg.mediation

/**
 * Builds the adapter of an AppLovin rewarded ad.
 */
class ApplovinRewardedHandler {
    fun buildHandler(adNetworkParams: AdNetworkParams): AdNetworkAdapter = ApplovinRewardedAdapter(adNetworkParams)
}

/** AppLovin rewarded ad. */
class ApplovinRewardedAdapter(val adNetworkParams: AdNetworkParams) : AdNetworkAdapter()
