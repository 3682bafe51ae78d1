/*
 * Holds string constants that name two kinds of composite ad error.
 */
package io.voodoo.adn.sdk.internal.core.ad.composite.model

public object CompositeAdError {
    public const val ParsingError: String = "ParsingError"
    public const val NoCreativeError: String = "NoCreativeError"
}
