package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import org.json.JSONObject

/** Finds and mutes the audio track of an ad. */
interface AudioTrackRequester {
    fun requestAudioTrack(any: Any?, callback: AudioTrackCallback)

    fun release()
}

/** Told when an audio-track request is over. */
fun interface AudioTrackCallback {
    fun onResult(result: Any?)
}

/** Base of the audio-track trackers: the player settings of the ad's network and format. */
abstract class AudioTrackAdapterBase(private val params: PlayerParams) : AdContentHolder {
    /** The `player` section of the network config; without one the search is off. */
    fun getConfig(): RefPlayerConfigBase =
        (AdConfigManager.getInstance().getConfig(params.adSdk, params.adFormat) as? AdNetworkConfig)?.playerConfig
            ?: RefPlayerConfigBase(JSONObject())
}
