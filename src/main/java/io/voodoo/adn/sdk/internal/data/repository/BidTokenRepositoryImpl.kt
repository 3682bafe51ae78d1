/*
 * Builds one bid token per call as a JSONObject and returns it in Base64 through CallResult. The
 * app's extra parameters go in first. The device, settings and privacy-dependent signals are added
 * after them. Any exception while building, such as malformed extra JSON or a failing system
 * service, becomes CallResult.error instead of a token. The per-placement and global counters live
 * in the instance, so their numbering lasts as long as the instance does, and the injector keeps
 * one instance.
 */
package io.voodoo.adn.sdk.internal.data.repository

import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.res.Configuration
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Environment
import android.os.PowerManager
import android.os.StatFs
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import io.voodoo.adn.sdk.internal.core.shared.services.AudioStatusService
import io.voodoo.adn.sdk.internal.core.shared.utils.now
import io.voodoo.adn.sdk.internal.core.shared.utils.utcNow
import io.voodoo.adn.sdk.internal.data.utils.CallResult
import io.voodoo.adn.sdk.internal.data.utils.toBase64
import io.voodoo.adn.sdk.internal.domain.repository.BidTokenRepository
import io.voodoo.adn.sdk.internal.domain.service.LocalDataService
import io.voodoo.adn.sdk.internal.domain.service.NetworkStateService
import io.voodoo.adn.sdk.internal.service.constants.EMPTY_VALUE
import io.voodoo.adn.sdk.open.AdnAdPlacement
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

/**
 * Builds the bid token: the app's extra parameters, then the settings and device signals under
 * the keys of BidTokenRepository.kt, as Base64 JSON. The advertising id goes out only when the
 * privacy state allows device data.
 */
internal class BidTokenRepositoryImpl(
    private val context: Context,
    private val localDataService: LocalDataService,
    private val networkStateService: NetworkStateService,
) : BidTokenRepository {
    /**
     * One counter per placement, created on first use; because incrementAndGet starts from zero,
     * the first token for a placement carries index 1.
     */
    private val tokenIndexes = ConcurrentHashMap<AdnAdPlacement, AtomicInteger>()
    /**
     * Counts tokens across all placements; e.g. an interstitial token then a rewarded token get
     * global indexes 1 and 2, while each gets placement index 1.
     */
    private val globalTokenIndex = AtomicInteger()

    override suspend fun buildBidToken(adPlacement: AdnAdPlacement): CallResult<String> {
        return try {
            val json = JSONObject()
            // Extra keys are written before the SDK's own keys, so a signal with the same key
            // replaces the app's value; the JSON string form is merged before the map form, so the
            // map wins when both use a key.
            localDataService.extraParameters.tokenJsonParams?.let { params ->
                val extra = JSONObject(params)
                extra.keys().forEach { json.put(it, extra.get(it)) }
            }
            // JSONObject.wrap turns maps, collections and arrays into JSON values before they are
            // stored.
            localDataService.extraParameters.tokenParams?.forEach { (key, value) -> json.put(key, JSONObject.wrap(value)) }

            // When consent is missing, the user is a child or ads enforcement is on, the
            // advertising id is never read; GAID then holds the empty value and LIMIT_AD_TRACKING
            // reports true.
            val allowed = localDataService.privacyInfo.canSendDeviceInfo()
            val advertisingInfo = if (allowed) localDataService.advertisingInfo() else null
            val deviceInfo = localDataService.deviceInfo
            val configuration = context.resources.configuration
            val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            val audioStatus = AudioStatusService()
            // Disk sizes are measured on the data partition, in bytes.
            val dataDir = StatFs(Environment.getDataDirectory().path)
            // The chain stops at the first throwing signal, so a failure before the last two puts
            // leaves both token counters untouched. Dark mode compares only the night bits of
            // uiMode, and airplane mode reads 0 (off) when the setting is absent.
            json.put(TEST_MODE, localDataService.isTestMode)
                .put(SDK_VERSION, "3.3.0")
                .put(DEVICE_MANUFACTURER, deviceInfo.manufacturer ?: EMPTY_VALUE)
                .put(DEVICE_MODEL, deviceInfo.model ?: EMPTY_VALUE)
                .put(PPI, context.resources.displayMetrics.densityDpi)
                .put(ORIENTATION, if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait")
                .put(KEYBOARD_LANG, keyboardLanguage())
                .put(TOTAL_DISK_SPACE, dataDir.totalBytes)
                .put(AVAILABLE_DISK_SPACE, dataDir.availableBytes)
                .put(BATTERY, batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY))
                .put(BATT_CHARGE, batteryManager.isCharging)
                .put(BATTERY_SAVER_ENABLE, (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode)
                .put(DARK_MODE_ENABLE, configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
                .put(AIRPLANE_MODE_ENABLE, Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) == 1)
                .put(DO_NOT_DIST, isDoNotDisturbOn())
                .put(HEADSET, isHeadsetConnected())
                .put(BLUETOOTH, runCatching { (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter?.isEnabled == true }.getOrDefault(false))
                .put(SOUND_ENABLE, !audioStatus.isSilentModeActivated() && audioStatus.currentVolume() > 0f)
                // Walking would need the activity-recognition permission, which the SDK does not ask.
                .put(IS_WALKING, JSONObject.NULL)
                .put(APP_VERSION, localDataService.appInfo.appVersion ?: EMPTY_VALUE)
                .put(GAID, advertisingInfo?.gaid ?: EMPTY_VALUE)
                .put(LIMIT_AD_TRACKING, advertisingInfo?.limitAdTracking ?: true)
                // No app set id source is served without Play services.
                .put(APPSET_ID, EMPTY_VALUE)
                .put(CONNECTIVITY, networkStateService.currentConnectionType())
                .put(UTC_DATE, utcNow())
                .put(LOCAL_DATE, now())
                .put(TOKEN_INDEX, tokenIndexes.getOrPut(adPlacement) { AtomicInteger() }.incrementAndGet())
                .put(GLOBAL_TOKEN_INDEX, globalTokenIndex.incrementAndGet())
            CallResult.success(json.toBase64())
        } catch (e: Exception) {
            CallResult.error(e)
        }
    }

    /**
     * Returns the language tag of the current keyboard subtype, or the empty value when there is
     * no subtype or its tag is empty.
     */
    private fun keyboardLanguage(): String =
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .currentInputMethodSubtype?.languageTag?.ifEmpty { null }
            ?: EMPTY_VALUE

    /**
     * Any filter other than ALL or UNKNOWN counts as Do Not Disturb, e.g. PRIORITY, ALARMS or
     * NONE.
     */
    private fun isDoNotDisturbOn(): Boolean {
        val filter = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).currentInterruptionFilter
        return filter != NotificationManager.INTERRUPTION_FILTER_ALL && filter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN
    }

    /**
     * True when any current audio output is one of HEADSET_TYPES; the built-in speaker alone gives
     * false.
     */
    private fun isHeadsetConnected(): Boolean =
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            .getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            .any { it.type in HEADSET_TYPES }

    private companion object {
        /**
         * Wired headsets and headphones, USB headsets and Bluetooth A2DP outputs all count as a
         * headset.
         */
        val HEADSET_TYPES = setOf(
            AudioDeviceInfo.TYPE_WIRED_HEADSET,
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
            AudioDeviceInfo.TYPE_USB_HEADSET,
        )
    }
}
