package p.haeg.mediation

/**
 * Builds the adapter of a Chartboost rewarded ad.
 */
class ChartboostRewardedAdapterFactory {
    fun createRewardedHandler(adNetworkParams: AdNetworkParams): AdNetworkAdapter =
        ChartboostRewardedAdapter(adNetworkParams)
}

/** Chartboost rewarded ad. */
class ChartboostRewardedAdapter(val adNetworkParams: AdNetworkParams) : AdNetworkAdapter()

/**
 * Finds the Chartboost ad inside a mediation's ad object.
 */
object ChartboostAdObjectResolver {
    /**
     * The first object of a Chartboost SDK class in [adObject], at most [md] levels deep; null when there is none or no
     * depth is given.
     */
    fun resolve(adObject: Any?, md: Int?): Any? =
        md?.let { ReflectionFinder.findMatching(adObject, it) { found -> found.javaClass.name.startsWith("com.chartboost.") } }
}
