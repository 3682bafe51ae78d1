package io.voodoo.adn.sdk.internal.core.shared.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.model.TextButtonRender

/**
 * Text button; the label comes from the layout, else the default CTA label.
 */
internal class GenericTextButtonImpl(
    context: Context,
    attrs: AttributeSet? = null,
) : TextView(context, attrs), GenericTextButton {

    init {
        gravity = Gravity.CENTER
        if (text.isNullOrEmpty()) setText(R.string.adn__cta_label)
    }

    override val viewId: Int
        get() = id

    override fun setOnClick(onClick: () -> Unit) {
        setOnClickListener { onClick() }
    }

    override fun setVisible(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

    /**
     * The render size is the least size: the label keeps its room.
     */
    override fun render(render: TextButtonRender) {
        setTextColor(render.tint)
        setBackgroundColor(render.backgroundTint)
        textSize = render.textSize.toFloat()
        minWidth = render.size.width
        minHeight = render.size.height
    }
}
