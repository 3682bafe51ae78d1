/*
 * Holds the settings for drawing a countdown button, including a progress tint separate from its
 * main tint.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

/**
 * Left open because DefaultCloseButton extends it.
 */
open class CountdownButtonRender(
    val mode: CountdownRenderMode,
    val size: ViewSize,
    val textSize: Int,
    val tint: Int,
    val progressTint: Int,
    val alignment: ViewAlignment,
    val margins: ViewMargins,
    val icons: ViewIcons,
    val clickSizeRatio: ViewClickRatio
)
