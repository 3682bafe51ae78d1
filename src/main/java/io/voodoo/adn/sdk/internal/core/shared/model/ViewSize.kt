package io.voodoo.adn.sdk.internal.core.shared.model

/**
 * Width and height in pixels.
 */
class ViewSize(val width: Int, val height: Int)
