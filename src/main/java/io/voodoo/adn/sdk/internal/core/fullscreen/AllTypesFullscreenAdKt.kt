/*
 * Builds a fullscreen ad by passing the activity, ad info and listener to FullscreenAdImpl.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen

import android.app.Activity

import io.voodoo.adn.sdk.internal.domain.model.AdInfo

internal fun FullscreenAd(
    activity: Activity,
    adInfo: AdInfo,
    listener: FullscreenAd.Listener?
): FullscreenAd = FullscreenAdImpl(
    activity = activity,
    adInfo = adInfo,
    listener = listener,
)
