package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase

/**
 * Gives an adapter's player and display config.
 */
interface PlayerConfigFactory {
    fun getPlayerConfig(adDataType: AdDataType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase?

    fun getConfigSource(): ConfigSource

    /**
     * Loads the config again.
     */
    fun resetPlayer()
}
