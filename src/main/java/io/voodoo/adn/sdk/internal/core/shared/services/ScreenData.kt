package io.voodoo.adn.sdk.internal.core.shared.services

/**
 * Screen size in pixels.
 */
internal class ScreenData(val widthPx: Int, val heightPx: Int)
