package io.voodoo.adn.sdk.open

/**
 * A base interface for an Ad object in VoodooADN.
 *
 * Implementations of this interface should include a method for loading an ad and
 * a method for destroying the ad to release its resources.
 */
interface AdnAd {
  /**
   * Loads an ad with the given request.
   *
   * @param request The request object that contains the details of the ad request.
   */
  fun load(request: AdnAdRequest)

  /**
   * Destroys the ad.
   * Calling this method will release an ad and the associated resources.
   */
  fun destroy()
}
