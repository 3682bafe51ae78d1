package p.haeg.mediation

/** An [AttachedAdNetworkAdapter] whose ad is tracked by an [adHandler] and whose WebView goes to [adViewCallback]. */
abstract class AdNetworkAdapterBase(
    adNetworkParams: AdNetworkParams,
    adNetworkConfig: AdapterNetworkConfig?,
) : AttachedAdNetworkAdapter(adNetworkParams, adNetworkConfig) {
    @JvmField
    protected var adHandler: BaseAdWrapper? = null

    @JvmField
    val adViewCallback = WebViewHolder()

    fun initAdHandler(adObject: Any?, mediatorExtraData: MediatorExtraData?, feature: AdDisplayInfo?) =
        attachAd(adObject, mediatorExtraData, feature)

    open fun reinitialize() = refresh()
}
