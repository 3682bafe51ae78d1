package io.voodoo.adn.sdk.internal.core.ad.vast.model

/**
 * Sizes and bitrates (kbps) are optional in VAST, so they are nullable.
 */
internal class VastMediaFile(
    val url: String,
    val type: String?,
    val delivery: String?,
    val apiFramework: String?,
    val widthPx: Int?,
    val heightPx: Int?,
    val bitrate: Int?,
    val minBitrate: Int?,
    val maxBitrate: Int?,
)
