package io.voodoo.adn.sdk.open

/**
 * Receives the outcome of getBidToken. There is no separate error method, so a failure and a token
 * both arrive as the string.
 */
interface AdnBidTokenCallback {
  /**
   * Callback that is invoked when the bid token is returned or error is thrown.
   *
   * @param response The response of the bid token
   */
  fun onComplete(response: String)
}
