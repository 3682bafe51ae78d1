/*
 * Pairs a static resource string with the creative type that describes it.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

internal class StaticResource(
    val resource: String,
    val creativeType: CreativeType
)
