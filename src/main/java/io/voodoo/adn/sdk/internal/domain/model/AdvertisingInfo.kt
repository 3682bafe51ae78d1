package io.voodoo.adn.sdk.internal.domain.model

/**
 * The device's advertising id and whether the user limits ad tracking.
 */
internal class AdvertisingInfo(
    val gaid: String?,
    val limitAdTracking: Boolean,
)
