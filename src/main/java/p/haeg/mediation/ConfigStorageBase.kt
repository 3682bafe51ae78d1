package p.haeg.mediation

import com.appharbr.sdk.storage.AHStorage
import org.json.JSONObject

/** Flags of a [ConfigLoader]. */
class LoaderOptions(val reschedule: Boolean)

/** Loads a config of type [T] from the server. */
abstract class ConfigLoader<T>(val options: LoaderOptions)

/** Loads the SDK config, as [type]. */
class SdkConfigLoader(options: LoaderOptions, val type: Class<*>, val listener: Any?) : ConfigLoader<Any>(options) {
    fun needsReschedule(): Boolean = options.reschedule
}

/** Where a config is stored: its file, its loader, and the keys of its timestamp and of its exists flag. */
class ConfigStorageParams(
    val fileName: String,
    val loader: ConfigLoader<Any>,
    val lastUpdateKey: String,
    val existsKey: String,
)

/** What a config storage answers and does. */
interface ConfigStorageListener {
    fun getConfig(): JSONObject
    fun hasConfig(): Boolean
    fun isConfigFresh(): Boolean
    fun isRescheduleNeeded(): Boolean
    fun loadConfig(decodedData: String?)
    fun decodeConfig(rawData: String): String
    fun getDelay(): Long
    fun isValidJson(decodedData: String): Boolean
    fun onRescheduled()
    fun shouldReschedule(): Boolean
    fun disableReschedule()
    fun saveExperimentSample()
}

/** Stores a config received from the server and loads it, now or from storage later. */
abstract class ConfigStorageBase(val storageParams: ConfigStorageParams) : ConfigStorageListener {
    /**
     * Decodes [rawData]; when it is valid JSON, writes it to the file with the exists flag and the time, loads it and
     * saves its experiment sample. False when it can't be decoded or isn't valid.
     */
    fun update(rawData: String): Boolean {
        val decoded = try {
            decodeConfig(rawData)
        } catch (e: Exception) {
            ExceptionLogger.log(e)
            return false
        }
        if (!isValidJson(decoded)) return false
        val storage = AHStorage.getInstance()
        storage.writeFile(storageParams.fileName, decoded, storageParams.existsKey)
        storage.putLong(storageParams.lastUpdateKey, System.currentTimeMillis())
        loadConfig(decoded)
        saveExperimentSample()
        return true
    }
}
