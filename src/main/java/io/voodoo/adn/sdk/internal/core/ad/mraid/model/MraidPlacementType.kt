package io.voodoo.adn.sdk.internal.core.ad.mraid.model

/**
 * The value is what mraid.getPlacementType() answers to the creative.
 */
internal enum class MraidPlacementType(val value: String) {
    Interstitial("interstitial"),
}
