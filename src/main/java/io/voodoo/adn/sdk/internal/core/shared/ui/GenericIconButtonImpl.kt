/*
 * Image button that draws an icon from a render spec and can toggle between its primary and
 * secondary icon.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import io.voodoo.adn.sdk.internal.core.shared.model.IconButtonRender
import io.voodoo.adn.sdk.internal.core.shared.model.ViewIcons

internal class GenericIconButtonImpl(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs), GenericIconButton {

    /**
     * Set by render; until then the icon calls do nothing.
     */
    private var icons: ViewIcons? = null

    override val viewId: Int
        get() = id

    override fun setOnClick(onClick: () -> Unit) {
        setOnClickListener { onClick() }
    }

    override fun setVisible(visible: Boolean) {
        // GONE, not INVISIBLE, so a hidden button takes no layout space.
        visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Shows the primary icon in the tint, at the render's size.
     */
    override fun render(render: IconButtonRender) {
        icons = render.icons
        setImageResource(render.icons.primary)
        imageTintList = ColorStateList.valueOf(render.tint)
        // Before the view has a parent its layoutParams may be null, and then the size is skipped;
        // reassigning the params makes the new size take effect.
        layoutParams?.let {
            it.width = render.size.width
            it.height = render.size.height
            layoutParams = it
        }
    }

    override fun showPrimaryIcon() {
        icons?.let { setImageResource(it.primary) }
    }

    override fun showSecondaryIcon() {
        // With no secondary icon, the current image stays.
        icons?.secondary?.let { setImageResource(it) }
    }
}
