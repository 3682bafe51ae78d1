package io.voodoo.adn.sdk.internal.core.ad.vast.model

/**
 * Points to the next VAST document; its trackers are added to those of the ad it leads to.
 */
internal class VastWrapper(
    val vastAdTagUri: String,
    val impressions: List<String>,
    val errors: List<String>,
    val creatives: List<VastCreative>,
)
