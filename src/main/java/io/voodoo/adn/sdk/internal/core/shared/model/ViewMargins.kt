package io.voodoo.adn.sdk.internal.core.shared.model

/**
 * Margins in pixels.
 */
class ViewMargins(val start: Int, val top: Int, val end: Int, val bottom: Int)
