/*
 * Holds one VAST linear creative: its media files, tracking entries, click data, icons, optional
 * skip offset and duration in milliseconds.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

internal class VastLinear(
    val skipOffset: VastOffset?,
    val adParameters: VastAdParameters?,
    val durationMillis: Long?,
    val mediaFiles: List<VastMediaFile>,
    val trackingList: List<VastTracking>,
    val videoClicks: VastVideoClicks?,
    val icons: List<VastIcon>,
)
