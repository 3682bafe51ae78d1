/*
 * Hands out one lazily created NativeAdTrackerImpl that every caller shares.
 */
@file:JvmName("NativeAdTrackerKt")

package io.voodoo.adn.sdk.internal.core.ad.nativead.tracker

fun NativeAdTracker(): NativeAdTracker {
  return instance
}

private val instance: NativeAdTrackerImpl by lazy { NativeAdTrackerImpl() }
