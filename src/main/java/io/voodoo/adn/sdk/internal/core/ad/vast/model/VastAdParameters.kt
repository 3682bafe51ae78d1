/*
 * The trimmed AdParameters text of a Linear; it may be empty.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

internal class VastAdParameters(
    val value: String
)
