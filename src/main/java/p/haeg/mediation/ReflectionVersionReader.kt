package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk

/**
 * Reads the versions of the ad network SDKs from their build constants.
 */
object ReflectionVersionReader {

    /**
     * The value of the static field [fieldName] of [clazz], or null when it can't be read.
     */
    fun readVersion(clazz: Class<*>, fieldName: String): String? =
        try {
            clazz.getField(fieldName).get(null)?.toString()
        } catch (e: Exception) {
            null
        }

    /**
     * The version info of each ad network SDK that is present in the app.
     */
    fun getVersionData(): Map<AdSdk, AdNetworkVersionInfo> =
        listOf<AdNetworkVersionInfo>(PrebidAdSdkInfo())
            .filter { it.isSdkAvailable }
            .associateBy { it.adSdk }
}
