package io.voodoo.adn.sdk.internal.core.ad.nativead.model

/**
 * When a tracked view counts as shown: [visibilityPercent] (0..1) of it on screen for
 * [requiredOnScreenTime] ms without a break.
 */
public data class NativeAdVisibilityParams(
    val visibilityPercent: Float = 0.5f,
    val ignoreWindowFocus: Boolean = false,
    val requiredOnScreenTime: Long = 1000L,
)
