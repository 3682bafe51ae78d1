package io.voodoo.adn.sdk.open

/**
 * Interface that defines the methods that a Fullscreen Ad must implement to be used with VoodooADN.
 * This interface extends [AdnAd], which defines basic ad functionality.
 */
interface AdnFullscreenAd : AdnAd {
  /**
   * Sets the listener object for the FullscreenAd [io.voodoo.adn.sdk.open.AdnFullscreenAdListener].
   *
   * @param listener The listener object that will handle the ad events, or null.
   */
  fun setListener(listener: AdnFullscreenAdListener?)

  /**
   * Returns a boolean indicating whether the FullscreenAd is ready to be displayed.
   */
  fun canShow(): Boolean

  /**
   * Shows the FullscreenAd on the screen.
   */
  fun show()
}
