/*
 * VastTracker() always returns the same VastTrackerImpl, built lazily on first call with the
 * client from httpClientInstance().
 */
@file:JvmName("VastTrackerKt")

package io.voodoo.adn.sdk.internal.core.ad.vast.tracker

import io.voodoo.adn.sdk.internal.core.shared.services.httpClientInstance

fun VastTracker(): VastTracker {
    return instance
}

private val instance: VastTrackerImpl by lazy { VastTrackerImpl(httpClientInstance()) }
