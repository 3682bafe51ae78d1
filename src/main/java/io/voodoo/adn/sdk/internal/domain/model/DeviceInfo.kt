package io.voodoo.adn.sdk.internal.domain.model

import android.content.Context
import android.os.Build

/**
 * The device's system version, model, maker and locale.
 */
internal interface DeviceInfo {
    val osVersion: String?
    val model: String?
    val manufacturer: String?

    fun locale(): String?
}

internal class DeviceInfoImpl(private val context: Context) : DeviceInfo {
    override val osVersion: String? = Build.VERSION.RELEASE
    override val model: String? = Build.MODEL
    override val manufacturer: String? = Build.MANUFACTURER

    /** Read on each call, so a change of the system language shows. */
    override fun locale(): String? = context.resources.configuration.locales[0]?.toLanguageTag()
}
