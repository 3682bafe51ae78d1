package p.haeg.mediation

/**
 * Listens to the in-app bidding of a Prebid ad for the adapter given by [adNetworkParams].
 */
class PrebidAdListener(val adNetworkParams: AdNetworkParams)
