package io.voodoo.adn.sdk.open

/**
 * Passed to SdkManager.initialize. One method reports every outcome through the status object.
 */
interface AdnInitializationCallback {
  /**
   * Called after initialization completes.
   *
   * @param status The [io.voodoo.adn.sdk.open.AdnInitializationStatus]. This object
   * contains the initialization status information from the adn.
   */
  fun onCompletion(status: AdnInitializationStatus)
}
