/*
 * One creative's Linear or companions; a creative that has both keeps its Linear.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

internal class VastCreative(
    val child: VastCreativeChild
)
