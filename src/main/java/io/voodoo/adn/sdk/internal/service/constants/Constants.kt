/*
 * Shared service-layer constants: the platform name, a thirty-second load timeout, an empty
 * placeholder and a default privacy page address.
 */
package io.voodoo.adn.sdk.internal.service.constants

import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal const val ANDROID_PLATFORM = "android"
internal val LOAD_TIMEOUT = 30.toDuration(DurationUnit.SECONDS)
internal const val EMPTY_VALUE = ""
internal const val DEFAULT_PRIVACY_URL = "https://www.sdk-vendor.example/privacy"
