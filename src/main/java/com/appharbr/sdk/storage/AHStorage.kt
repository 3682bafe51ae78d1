package com.appharbr.sdk.storage

import android.content.Context
import com.appharbr.sdk.engine.AppHarbr
import java.io.File

/** Key/value store (shared preferences) and file store of the SDK, in the initialized application context. */
class AHStorage private constructor(private val context: Context) {
    private val preferences = context.getSharedPreferences("ah_storage", Context.MODE_PRIVATE)

    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun getDouble(key: String, defaultValue: Double): Double =
        if (preferences.contains(key)) Double.fromBits(preferences.getLong(key, 0L)) else defaultValue

    fun putDouble(key: String, value: Double) = preferences.edit().putLong(key, value.toRawBits()).apply()

    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun remove(key: String) = preferences.edit().remove(key).apply()

    /** Writes [data] to [fileName] and sets the flag [existsKey]. */
    fun writeFile(fileName: String, data: String, existsKey: String) {
        File(context.filesDir, fileName).writeText(data)
        preferences.edit().putBoolean(existsKey, true).apply()
    }

    /** The content of [fileName]; empty, and the flag [existsKey] removed, when the file is gone. */
    fun readFile(fileName: String, existsKey: String): String {
        val file = File(context.filesDir, fileName)
        if (!file.exists()) {
            remove(existsKey)
            return ""
        }
        return file.readText()
    }

    companion object {
        @JvmStatic
        fun getInstance(): AHStorage = AHStorage(checkNotNull(AppHarbr.getContext()) { "SDK not initialized" })
    }
}
