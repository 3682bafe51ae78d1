package p.haeg.mediation

import com.appharbr.sdk.configuration.AHSdkConfiguration
import org.json.JSONObject

/** Values the server set. */
class RemoteValues(private val json: JSONObject) {
    fun getLongValue(key: String, defaultValue: Long): Long = json.optLong(key, defaultValue)
}

/** Features the server allows; each is allowed unless the server turns it off. */
class RemoteFeatures(private val json: JSONObject) {
    fun isMuteAdsAllowed(): Boolean = json.optBoolean("mute_ads_allowed", true)
}

/** The settings the server sends; defaults until [update]. */
object RemoteSettings {
    var values = RemoteValues(JSONObject())
        private set
    var features = RemoteFeatures(JSONObject())
        private set

    fun update(settings: JSONObject) {
        values = RemoteValues(settings)
        features = RemoteFeatures(settings)
    }
}

/** Keeps what the app gave at initialization. */
class AppHarbrStartupManager {
    companion object {
        var configuration: AHSdkConfiguration? = null
    }
}
