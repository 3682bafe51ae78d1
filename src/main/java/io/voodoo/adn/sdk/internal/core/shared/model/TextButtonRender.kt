/*
 * Holds read-only size, text size, foreground and background tints and placement for a text
 * button.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

open class TextButtonRender(
    val size: ViewSize,
    val textSize: Int,
    val tint: Int,
    val backgroundTint: Int,
    val alignment: ViewAlignment,
    val margins: ViewMargins
)
