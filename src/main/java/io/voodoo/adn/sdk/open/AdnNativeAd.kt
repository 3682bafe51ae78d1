package io.voodoo.adn.sdk.open

/**
 * Native ad created for one Activity. Unlike fullscreen ads it has no show step; the ad is
 * displayed by passing a view binder to bind.
 */
interface AdnNativeAd : AdnAd {
  /**
   * Sets the ad listener for the advertising network.
   *
   * @param listener An [AdnNativeAdListener] that listens for ad events, or null.
   */
  fun setListener(listener: AdnNativeAdListener?)

  /**
   * Returns information about the native ad.
   *
   * @return An [AdnNativeAdInfo] object containing information about the native ad, or null.
   */
  fun adInfo(): AdnNativeAdInfo?

  /**
   * Binds the native ad to a particular view.
   *
   * @param binder A custom implementation of an [AdnNativeAdViewBinder] that can be used to bind the ad to a view.
   */
  fun bind(binder: AdnNativeAdViewBinder)
}
