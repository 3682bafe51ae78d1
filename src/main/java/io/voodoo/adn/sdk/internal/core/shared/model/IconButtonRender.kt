/*
 * Holds read-only size, tint, placement and icon settings, and is open so presets can subclass it.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

open class IconButtonRender(
    val size: ViewSize,
    val tint: Int,
    val alignment: ViewAlignment,
    val margins: ViewMargins,
    val icons: ViewIcons
)
