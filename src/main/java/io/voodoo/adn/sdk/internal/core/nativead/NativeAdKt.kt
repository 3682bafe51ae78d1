/*
 * Factory function named like the interface, so callers build a NativeAd without referencing
 * NativeAdImpl directly.
 */
package io.voodoo.adn.sdk.internal.core.nativead

import android.app.Activity
import io.voodoo.adn.sdk.internal.domain.model.AdInfo

internal fun NativeAd(
  activity: Activity,
  adInfo: AdInfo,
  listener: NativeAd.Listener?,
): NativeAd = NativeAdImpl(activity, adInfo, listener)
