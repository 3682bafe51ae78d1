package io.voodoo.adn.sdk.internal.data.api

import io.voodoo.adn.sdk.internal.domain.model.AdvertisingInfo

/**
 * Reads the device's advertising id; null when no source can answer.
 */
internal interface AdvertisingDataService {
    suspend fun getAdvertisingInfo(): AdvertisingInfo?
}
