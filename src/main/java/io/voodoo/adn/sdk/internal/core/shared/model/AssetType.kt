package io.voodoo.adn.sdk.internal.core.shared.model

/**
 * Which creative an interactor event comes from.
 */
enum class AssetType {
    AD_CREATIVE_MRAID,
    AD_CREATIVE_STATIC,
    AD_CREATIVE_VIDEO,
    VAST_MAIN,
    VAST_COMPANION,
    END_SCREEN,
}
