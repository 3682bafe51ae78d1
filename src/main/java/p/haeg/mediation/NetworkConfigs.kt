package p.haeg.mediation

import org.json.JSONObject

/** Vungle rewarded config. */
class RewardedConfig(json: JSONObject) : AdNetworkConfig(json)

/** MyTarget banner and rewarded config. */
class MyTargetConfig(json: JSONObject) : AdNetworkConfig(json)

/** Yandex interstitial config. */
class YandexInterstitialConfig(json: JSONObject) : AdNetworkConfig(json)

/** Moloco rewarded config. */
class MolocoConfig(json: JSONObject) : AdNetworkConfig(json)

/** Chartboost rewarded config. */
class ChartboostRewardedConfig(json: JSONObject) : AdNetworkConfig(json)
