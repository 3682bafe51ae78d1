package io.voodoo.adn.sdk.internal.core.ad.vast.model

/**
 * The ad that holds the creatives to play.
 */
internal class VastInLine(
    val impressions: List<String>,
    val errors: List<String>,
    val creatives: List<VastCreative>,
)
