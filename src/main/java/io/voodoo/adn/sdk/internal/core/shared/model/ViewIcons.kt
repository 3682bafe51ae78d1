package io.voodoo.adn.sdk.internal.core.shared.model

/**
 * Drawable resource ids; the secondary icon is the second state of a toggle button.
 */
class ViewIcons(val primary: Int, val secondary: Int? = null)
