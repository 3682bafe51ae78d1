/*
 * Image view for native ad pictures that crops to fill its bounds, shows an optional file on
 * request and drops its bitmap when destroyed.
 */
package io.voodoo.adn.sdk.internal.core.ad.nativead.render

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.ui.setImageFile
import java.io.File

internal class NativeAdImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), Destroyable {

    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    suspend fun render(file: File?) {
        // Clearing first means a null file leaves the view empty instead of still showing the
        // previous ad's picture.
        setImageBitmap(null)
        file?.let { setImageFile(it) }
    }

    override fun destroy() {
        setImageBitmap(null)
    }
}
