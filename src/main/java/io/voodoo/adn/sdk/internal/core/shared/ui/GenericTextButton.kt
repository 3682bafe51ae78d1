/*
 * Contract for a text button, such as the CTA buttons, styled by a TextButtonRender.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import io.voodoo.adn.sdk.internal.core.shared.model.TextButtonRender

internal interface GenericTextButton {

    val viewId: Int

    fun setOnClick(onClick: () -> Unit)

    fun setVisible(visible: Boolean)

    fun render(render: TextButtonRender)
}
