package io.voodoo.adn.sdk.open

/**
 * A listener interface for Fullscreen Ads.
 * This interface extends [AdnAdListener] and adds the callback method onAdLoaded()
 * which signals that the ad has been successfully loaded and is ready to be displayed.
 */
interface AdnFullscreenAdListener : AdnAdListener {
  /**
   * Called when a fullscreen ad has been successfully loaded and is ready to be displayed.
   *
   * @param ad The fullscreen ad that has been loaded.
   */
  fun onAdLoaded(ad: AdnFullscreenAd)

  /**
   * Called when the fullscreen ad is shown.
   */
  fun onAdShown()

  /**
   * Called when the user should be rewarded. Does nothing by default.
   */
  fun onAdRewarded() {}

  /**
   * Called when the fullscreen ad is closed.
   */
  fun onAdClosed()
}
