package io.voodoo.adn.sdk.open

/**
 * The kind of ad a bid token is asked for.
 */
enum class AdnAdPlacement {
    INTERSTITIAL,
    REWARDED,
    NATIVE,
}
