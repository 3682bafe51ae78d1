package io.voodoo.adn.sdk.internal.service.injector

import android.content.Context
import io.voodoo.adn.sdk.internal.domain.repository.AdRepository
import io.voodoo.adn.sdk.internal.domain.repository.BidTokenRepository
import io.voodoo.adn.sdk.internal.domain.repository.TrackerRepository

/**
 * Hands out the SDK's repositories; init runs once, inside SDK initialization.
 */
internal interface SdkInjector {
    fun init(context: Context)

    fun getAdRepository(): AdRepository

    fun getBidTokenRepository(): BidTokenRepository

    fun getTrackerRepository(): TrackerRepository
}
