package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/** Answers each network's config per format from the stored SDK config. */
class AdConfigManager private constructor() {
    val sdkConfigStorage = SdkConfigStorage()

    /** The config of [adSdk] for [adFormat], or null when the SDK config has none. */
    fun getConfig(adSdk: AdSdk, adFormat: AdFormat): Any? {
        val json = sdkConfigStorage.getAdSdkConfig(adSdk)?.optJSONObject(adFormat.lowerCaseName) ?: return null
        return when (adSdk) {
            AdSdk.ADMOB -> AdMobBannerConfig(json)
            AdSdk.GAM -> GAMRewardedInterstitialConfig(json)
            AdSdk.BID_MACHINE -> NativeConfig(json)
            AdSdk.VUNGLE -> RewardedConfig(json)
            AdSdk.MYTARGET -> MyTargetConfig(json)
            AdSdk.YANDEX -> YandexInterstitialConfig(json)
            AdSdk.MOLOCO -> MolocoConfig(json)
            AdSdk.CHARTBOOST -> ChartboostRewardedConfig(json)
            else -> AdNetworkConfig(json)
        }
    }

    companion object {
        private val instance = AdConfigManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
