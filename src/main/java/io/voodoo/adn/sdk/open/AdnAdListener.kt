package io.voodoo.adn.sdk.open

/**
 * Callbacks shared by every ad kind. Each ad kind's listener adds its own onAdLoaded.
 */
interface AdnAdListener {
  /**
   * Called when the ad could not be loaded.
   */
  fun onAdLoadFailed(error: AdnAdError)

  /**
   * Called when the ad could not be shown.
   */
  fun onAdShowFailed(error: AdnAdError)

  /**
   * Called when the ad counts an impression.
   */
  fun onAdImpression()

  /**
   * Called when the user clicks through the ad.
   */
  fun onAdClicked()
}
