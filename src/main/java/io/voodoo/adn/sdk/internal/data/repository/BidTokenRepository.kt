/*
 * Holds internal string key constants and a helper that turns an error message into a
 * Base64-encoded JSON error token. The helper writes two of these keys, the SDK version and the
 * error text, and falls back to a fixed precomputed string, so callers always get a String back.
 */
package io.voodoo.adn.sdk.internal.data.repository

import io.voodoo.adn.sdk.internal.data.utils.toBase64
import org.json.JSONObject

/**
 * These are top-level internal values, so code across this module shares one spelling; changing a
 * value renames the JSON field wherever that key is written.
 */
internal const val TEST_MODE = "test_mode"

internal const val SDK_VERSION = "sdk_version"

internal const val DEVICE_MANUFACTURER = "device_manufacturer"

internal const val DEVICE_MODEL = "device_model"

internal const val APPSET_ID = "appset_id"

internal const val GLOBAL_TOKEN_INDEX = "global_token_index"

internal const val TOKEN_INDEX = "token_index"

internal const val SOUND_ENABLE = "sound_enable"

internal const val BATTERY_SAVER_ENABLE = "battery_saver_enable"

internal const val DARK_MODE_ENABLE = "dark_mode_enable"

internal const val AIRPLANE_MODE_ENABLE = "airplane_mode_enable"

internal const val LIMIT_AD_TRACKING = "limit_ad_tracking"

internal const val BATTERY = "battery"

internal const val CONNECTIVITY = "connectivity"

internal const val DO_NOT_DIST = "do_not_dist"

internal const val APP_VERSION = "app_version"

internal const val PPI = "ppi"

internal const val UTC_DATE = "utc_date"

internal const val LOCAL_DATE = "local_date"

internal const val GAID = "gaid"

internal const val KEYBOARD_LANG = "keyboard_lang"

internal const val IS_WALKING = "is_walking"

internal const val TOTAL_DISK_SPACE = "total_disk_space"

internal const val AVAILABLE_DISK_SPACE = "available_disk_space"

internal const val HEADSET = "headset"

internal const val BLUETOOTH = "bluetooth"

internal const val BATT_CHARGE = "batt_charge"

internal const val ORIENTATION = "orientation"

internal const val TOKEN_ERROR = "token_error"

/**
 * Returned as-is by the catch branch, so it must already be valid Base64 and needs no runtime
 * encoding that could itself fail.
 */
internal const val UNKNOWN_ERROR_BASE_64 = "eyJ0b2tlbl9lcnJvciI6ICJ1bmtub3duIGVycm9yIn0="

/**
 * Builds a Base64-encoded JSON object holding the SDK version and the given error under the
 * "token_error" key. It never throws: any exception from building or encoding returns the fixed
 * fallback UNKNOWN_ERROR_BASE_64 instead.
 */
internal fun buildBidTokenError(error: String): String {
    return try {
        JSONObject().apply {
            // This version literal is repeated in TrackerRepositoryImpl, so both places must
            // change together.
            put(SDK_VERSION, "3.3.0")
            put(TOKEN_ERROR, error)
        }.toBase64()
    } catch (e: Exception) {
        // Catching Exception covers failures from put as well as from toBase64.
        UNKNOWN_ERROR_BASE_64
    }
}
