package io.voodoo.adn.sdk.internal.core.shared.ui

import io.voodoo.adn.sdk.internal.core.shared.model.IconButtonRender

/**
 * Icon button; a toggle shows its primary or secondary icon.
 */
internal interface GenericIconButton {

    val viewId: Int

    fun setOnClick(onClick: () -> Unit)

    fun setVisible(visible: Boolean)

    fun render(render: IconButtonRender)

    fun showPrimaryIcon()

    fun showSecondaryIcon()
}
