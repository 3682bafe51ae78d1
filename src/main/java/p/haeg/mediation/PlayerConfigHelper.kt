package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk

/**
 * Loads the Prebid config of an adapter's ad format and answers its player and display config.
 */
class PlayerConfigHelper(private val adNetworkParams: AdNetworkParams) {
    private var configSource = load()

    private fun load() = ConfigSource(
        AdConfigManager.getInstance()
            .getConfig(AdSdk.PREBID, adNetworkParams.mediatorExtraData.adFormat) as? AdNetworkConfig
    )

    /**
     * The player config, when Prebid owns the player.
     */
    fun getPlayerConfig(adDataType: AdDataType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase? =
        if (playerConfigOwner == PlayerConfigOwner.PREBID) configSource.config?.playerConfig else null

    fun getConfigSource(): ConfigSource = configSource

    fun reset() {
        configSource = load()
    }
}
