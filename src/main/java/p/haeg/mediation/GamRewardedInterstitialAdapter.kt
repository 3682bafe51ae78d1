/*
 * Tracks a Google Ad Manager rewarded interstitial that is shown in a separate activity. On
 * construction the adapter reads its per-format config, then loads the ad. Creating the ad handler
 * reads that config, so the config must be loaded first. When the ad loads, a WebView is searched
 * for inside the ad object and passed to the ad holder. Starting the pollers requests an audio
 * track and, when the ad activity class exists, begins activity and player polling. Release shuts
 * down the base adapter, the audio handler and any poller.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

internal class GamRewardedInterstitialAdapter(adNetworkParams: AdNetworkParams) :
    ActivityAdNetworkAdapter(adNetworkParams, createAdNetworkConfig(adNetworkParams), false) {

    /**
     * Null until loadConfig finds a config of this type; it is read again on each refresh.
     */
    private var config: GAMRewardedInterstitialConfig? = null
    /**
     * Set in createAdHandler; refresh, onAdLoaded and startPollers read it, so they fail if the
     * handler was never created.
     */
    private lateinit var metaDataBridge: AdObjectHandler
    private var adPoller: AdPoller? = null
    /**
     * Looked up on every access: the cast yields null when there is no network config or when the
     * additional handler is not an AudioTrackRequester.
     */
    private val audioTrackRequester get() = adNetworkConfig?.configData?.additionalHandler as? AudioTrackRequester

    init {
        // Runs before loadAd so that createAdHandler and the poller settings can see the config.
        loadConfig()
        loadAd(
            adView = adNetworkParams.adObject,
            mediatorExtraData = adNetworkParams.mediatorExtraData,
            feature = AdDisplayInfo.REWARDED_INTERSTITIAL_AD_HTML,
            supportedTypes = null
        )
    }

    override fun createAdHandler(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        metaDataBridge =
            AdObjectHandler(
                adObject = adView,
                classList = adNetworkConfig?.configData?.activityNames,
                mediatorExtraData = mediatorExtraData,
                config = this@GamRewardedInterstitialAdapter.config,
                adFormat = AdFormat.REWARDED_INTERSTITIAL,
                adObjectType = AdObjectType.GAM_REWARDED_INTERSTITIAL_JSON,
                eventBus = eventBus
            )
    }

    override fun refresh() {
        loadConfig()
        // The handler is refreshed only after the config has been reloaded, and the base refresh
        // runs last.
        metaDataBridge.refreshAd()
        super.refresh()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)

        AdBinder.bind(
            feature = AdObjectType.GAM_REWARDED_INTERSTITIAL_WEBVIEW,
            activeClass = WebView::class.java,
            adObject = adNetworkView,
            searchDepth = config?.genericConfigDetails?.getActualMd(metaDataBridge.getMediatorSdk(), AdFormat.REWARDED_INTERSTITIAL),
            onSuccess = { webView -> adHolder.onViewBound(webView) }
        )
    }

    /**
     * The config is null while the manager holds none of this type.
     */
    private fun loadConfig() {
        config = AdConfigManager.getInstance().getConfig(AdSdk.GAM, AdFormat.REWARDED_INTERSTITIAL)
                as? GAMRewardedInterstitialConfig
    }

    override fun startPollers(view: Any?) {
        super.startPollers(view)
        // The callback is empty, so the result of the request is not used here.
        audioTrackRequester?.requestAudioTrack(adNetworkParams.adObject) {}
        // Polling needs both Google's AdActivity class on the classpath and poller details in the
        // config; otherwise no poller is created and release has nothing to stop.
        if (isClassAvailable("com.google.android.gms.ads.AdActivity")) {
            config?.pollerDetails?.let {
                // Stored in adPoller so that release can stop it later.
                AdPoller(
                    it,
                    config?.playerPollerDetails,
                    config?.playerGenericDetails,
                    adNetworkParams.coroutineScope,
                    eventBus,
                    metaDataBridge,
                ).also { adPoller = it }.startPolling(
                    ActivityProvider.getActivity(),
                    "ya_activity",
                    "ya_exoplayer"
                )
            }

        }
    }

    override fun release() {
        super.release()
        audioTrackRequester?.release()
        adPoller?.release()
    }

}

/**
 * Builds a fixed network config: GAM, rewarded interstitial, and the AdActivity class name. Its
 * additional handler is an audio-track adapter that works on the Default and Main dispatchers.
 */
private fun createAdNetworkConfig(adNetworkParams: AdNetworkParams): AdapterNetworkConfig {
    val eventBus = adNetworkParams.eventBus
    val coroutineScope = adNetworkParams.coroutineScope
    val networkConfigData = AdNetworkConfigData(
        eventBus = eventBus,
        coroutineScope = coroutineScope,
        adNetwork = AdSdk.GAM,
        activityNames = listOf("com.google.android.gms.ads.AdActivity"),
        adFormat = AdFormat.REWARDED_INTERSTITIAL,
        mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
        adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
        additionalHandler = AudioTrackAdapter(
            PlayerParams(
                AdSdk.GAM,
                AdFormat.REWARDED_INTERSTITIAL,
                AdDataType.UNKNOWN,
                adNetworkParams.coroutineScope,
                AdObjectType.GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK,
                Dispatchers.Default,
                Dispatchers.Main,
                AdObjectType.GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK.toString(),
                PlayerConfigOwner.AD,
                null,
                )
        )

    )
    return AdapterNetworkConfig(networkConfigData)
}
