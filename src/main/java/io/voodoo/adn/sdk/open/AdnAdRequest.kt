package io.voodoo.adn.sdk.open

/**
 * An ad request: the markup that the mediation got back from the bidder for this SDK's bid token.
 * The markup is a JSON object; its fields are described in the README.
 *
 * @param adMarkup The ad markup.
 */
class AdnAdRequest(val adMarkup: String)
