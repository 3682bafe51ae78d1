/*
 * Holds fixed string codes naming each kind of native ad failure.
 */
package io.voodoo.adn.sdk.internal.core.ad.nativead.model

internal object NativeAdError {
    const val NoCreativeError = "NoCreativeError"
    const val ParsingError = "ParsingError"
    const val LoadAdError = "LoadAdError"
}
