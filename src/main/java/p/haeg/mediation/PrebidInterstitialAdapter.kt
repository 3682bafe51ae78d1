/*
 * Adapts a Prebid interstitial that is shown in an activity. The base class gets a Prebid
 * interstitial config naming the ads activity class, and init loads the ad at once.
 * createAdHandler builds bidding data only when in-app bidding is present, and showAd then
 * attaches the chosen activity to it and publishes the displayed event. When the ad loads and
 * display details exist, the MRAID web view is bound and handed to the ad holder. Player config
 * and its reset go through one helper.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * Adapter for Prebid interstitial ads.
 *
 * @param adNetworkParams The parameters for the ad network adapter.
 */
internal class PrebidInterstitialAdapter(
    adNetworkParams: AdNetworkParams,
) : ActivityAdNetworkAdapter(
    adNetworkParams,
    AdapterNetworkConfig(
        AdNetworkConfigData(
            adNetworkParams.eventBus,
            adNetworkParams.coroutineScope,
            AdSdk.PREBID,
            listOf("com.google.android.gms.ads.AdActivity"),
            AdFormat.INTERSTITIAL,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.adUnitId,
            null,
        )
    ),
    false,
),
    PlayerConfigFactory {

    /**
     * This is declared above init, so it already exists when loadAd runs there.
     */
    private val configHelper = PlayerConfigHelper(adNetworkParams)

    private var biddingData: BiddingData? = null

    init {
        loadAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, AdRequestOptions())
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner,
    ) =
        configHelper.getPlayerConfig(adDataType, playerConfigOwner)

    override fun refresh() {
        super.refresh()
        // Clears the helper's player config after the base refresh.
        resetPlayer()
    }

    override fun onAdLoaded(adData: Any?) {
        super.onAdLoaded(adData)
        getConfigSource().displayDetails?.let {
            // The handler is taken now, not when the web view is found
            val handler = adHolder
            AdBinder.bind(
                AdObjectType.PREBID_GAM_INTERSTITIAL_MRAID_WEBVIEW,
                WebView::class.java,
                adData,
                it.getMd(),
            ) { binded -> handler.onViewBound(binded as WebView) }
        }
    }

    override fun createAdHandler(adObject: Any?, mediatorExtraData: MediatorExtraData?) {
        biddingData = adNetworkParams.inAppBidding?.let {
            BiddingData(
                it,
                adNetworkConfig?.configData?.activityNames,
                adNetworkParams.metaDataExtractor as PrebidMetaDataExtractor,
                mediatorExtraData,
                null,
                eventBus
            )
        }
    }

    override fun showAd(activityParam: Any?) {
        super.showAd(activityParam)
        // A null or non-Activity argument falls back to the provider's current activity.
        val activity = (activityParam as? Activity) ?: ActivityProvider.getActivity()
        // This requires biddingData from createAdHandler and throws NullPointerException if it is
        // null.
        biddingData!!.attachActivity(activity)
        // Published only after the activity is attached to the bidding data.
        eventBus.publish(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
    }

    override fun getConfigSource() = configHelper.getConfigSource()

    override fun resetPlayer() = configHelper.reset()
}
