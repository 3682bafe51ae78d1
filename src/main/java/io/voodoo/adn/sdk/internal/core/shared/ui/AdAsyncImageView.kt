/*
 * Extends the image view contract with a render that takes a URL and reports success or failure as
 * a Boolean to a callback.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

internal interface AdAsyncImageView : AdImageView {

    // Run on Main Thread
    fun renderAsync(
        url: String,
        transformer: ((Bitmap) -> Drawable)?,
        onComplete: (Boolean) -> Unit
    )

}
