package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import org.json.JSONObject

/**
 * A network's config for one format, the section `adSdks.<sdk>.<format>` of the SDK config: reflection depths
 * (`generic`), poll timing (`poller`) and player settings (`player`).
 */
open class AdNetworkConfig(json: JSONObject) {
    val genericConfigDetails = json.optJSONObject("generic")?.let(::RefGenericConfigAdNetworksDetails)
    val pollerDetails = json.optJSONObject("poller")?.let(::RefDynamicPollerConfigAdNetworksDetails)
    val playerConfig = json.optJSONObject("player")?.let(::RefPlayerConfigBase)
}

class AdMobBannerConfig(json: JSONObject) : AdNetworkConfig(json)

/** A BidMachine format config: whether bids are used and whether the configured handler is. */
class NativeConfig(json: JSONObject) : AdNetworkConfig(json) {
    val isBidding = json.optBoolean("bidding")
    val isEnabled = json.optBoolean("enabled")
}

/** Also the timing (`poller2`) and depth (`generic2`) of the search for the player in the ad activity. */
class GAMRewardedInterstitialConfig(json: JSONObject) : AdNetworkConfig(json) {
    val playerPollerDetails = json.optJSONObject("poller2")?.let(::RefDynamicPollerConfigAdNetworksDetails)
    val playerGenericDetails = json.optJSONObject("generic2")?.let(::RefGenericConfigAdNetworksDetails)
}
