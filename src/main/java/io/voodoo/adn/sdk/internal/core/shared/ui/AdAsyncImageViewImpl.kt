/*
 * Fetches an image file from the creative repository on a coroutine and hands it to the parent's
 * file renderer together with the optional transformer. The callback gets false when the fetch
 * fails. destroy lets the parent clear the image, then cancels any loads still pending.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.repository.adCreativeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class AdAsyncImageViewImpl(
    context: Context,
    attrs: AttributeSet? = null
) : AdImageViewImpl(context, attrs), AdAsyncImageView {

    private val repository = adCreativeRepository()
    /**
     * The scope uses the main dispatcher, so setImageFile and onComplete run on the main thread.
     * After destroy cancels the scope, later launches no longer run.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun renderAsync(url: String, transformer: ((Bitmap) -> Drawable)?, onComplete: (Boolean) -> Unit) {
        scope.launch {
            when (val result = repository.getOrLoadCreativeFile(url)) {
                is Result.Success -> onComplete(setImageFile(result.value, transformer))
                else -> onComplete(false)
            }
        }
    }

    override fun destroy() {
        super.destroy()
        scope.cancel()
    }

}
