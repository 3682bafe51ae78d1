/*
 * Holds one string constant naming the web stream ad parsing error.
 */
package io.voodoo.adn.sdk.internal.core.ad.webstream.model

internal object WebStreamAdError {
    const val ParsingError = "ParsingError"
}
