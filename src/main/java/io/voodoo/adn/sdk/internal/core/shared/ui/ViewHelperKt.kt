package io.voodoo.adn.sdk.internal.core.shared.ui

import android.content.res.Resources
import android.graphics.Bitmap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import io.voodoo.adn.sdk.internal.core.shared.model.CountdownButtonRender
import io.voodoo.adn.sdk.internal.core.shared.model.IconButtonRender
import io.voodoo.adn.sdk.internal.core.shared.model.TextButtonRender

/**
 * Plain-function forms of the ViewExtension helpers, for callers that pass the receiver first.
 * They live in their own file because on the JVM they have the same signatures as the extensions.
 */
internal fun alignChild(parent: ConstraintLayout, child: GenericIconButton, render: IconButtonRender) =
    parent.alignChild(child, render)

internal fun alignChild(parent: ConstraintLayout, child: CountdownButton, render: CountdownButtonRender) =
    parent.alignChild(child, render)

internal fun alignChild(parent: ConstraintLayout, child: GenericTextButton, render: TextButtonRender) =
    parent.alignChild(child, render)

internal fun getDp(value: Int): Int = value.dp

internal fun toCircular(bitmap: Bitmap, resources: Resources, radius: Int? = null): RoundedBitmapDrawable =
    bitmap.toCircular(resources, radius)
