package io.voodoo.adn.sdk.internal.core.shared.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import java.io.File

/**
 * Image creative view: renders an image file, then reports its display and clicks to the listener.
 */
internal interface AdImageView : Destroyable {

    fun adView(): View

    fun setListener(viewListener: AdImageViewListener)

    fun setTag(value: String)

    /**
     * The transformer, when given, turns the decoded bitmap into the drawable that is shown.
     */
    suspend fun render(file: File, transformer: ((Bitmap) -> Drawable)? = null): Result<Unit, String>

    fun show()
}
