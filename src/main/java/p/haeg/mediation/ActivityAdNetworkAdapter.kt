package p.haeg.mediation

/**
 * An [AttachedAdNetworkAdapter] for ads shown in the network's own activity: [showAd] starts the pollers, and a WebView found
 * in the ad goes to [adHolder]. [option] is false for every adapter and changes nothing.
 */
abstract class ActivityAdNetworkAdapter(
    adNetworkParams: AdNetworkParams,
    adNetworkConfig: AdapterNetworkConfig?,
    option: Boolean,
) : AttachedAdNetworkAdapter(adNetworkParams, adNetworkConfig) {
    @JvmField
    val adHolder = WebViewHolder()

    /** The ad activity class names of the config. */
    val activityNames: List<String>? get() = adNetworkConfig?.configData?.activityNames

    fun loadAd(
        adView: Any?,
        mediatorExtraData: MediatorExtraData?,
        feature: AdDisplayInfo?,
        supportedTypes: AdRequestOptions?,
    ) = attachAd(adView, mediatorExtraData, feature)

    /** The ad is shown; [activity] is its activity when known. */
    open fun showAd(activity: Any?) = startPollers(activity)

    open fun startPollers(view: Any?) {}
}
