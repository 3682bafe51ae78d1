/*
 * Adds a callback to the base listener that receives the loaded native ad.
 */
package io.voodoo.adn.sdk.open

interface AdnNativeAdListener : AdnAdListener {
  fun onAdLoaded(ad: AdnNativeAd)
}
