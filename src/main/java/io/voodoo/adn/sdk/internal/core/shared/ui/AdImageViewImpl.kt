/*
 * Shows an ad image scaled to fit and passes click coordinates and display events to a single
 * listener. When one measured side is zero, it works that side out from the drawable's aspect
 * ratio. show only makes the view visible and notifies the listener, so the image is loaded
 * beforehand through render.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import java.io.File

internal open class AdImageViewImpl(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs), AdImageView {

    /**
     * Starts as null and is replaced on each setListener call, so clicks and show notify nobody
     * until a listener is set.
     */
    private var listener: AdImageViewListener? = null

    init {
        adjustViewBounds = true
        scaleType = ScaleType.FIT_CENTER
        setCoordinateClickListener {
            listener?.onClicked(it)
        }
    }

    override fun adView(): AdImageViewImpl = this

    override fun setListener(viewListener: AdImageViewListener) {
        listener = viewListener
    }

    override fun setTag(value: String) {
        super.setTag(value)
    }

    override suspend fun render(file: File, transformer: ((Bitmap) -> Drawable)?): Result<Unit, String> =
        if (setImageFile(file, transformer)) Result.Success(Unit)
        else Result.Failure("renderImageError")

    override fun show() {
        visibility = View.VISIBLE
        listener?.onDisplayed()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            val drawable = drawable
            if (drawable == null) setMeasuredDimension(0, 0)
            else {
                val imageWidth = drawable.intrinsicWidth
                val imageHeight = drawable.intrinsicHeight
                var viewWidth = MeasureSpec.getSize(widthMeasureSpec)
                var viewHeight = MeasureSpec.getSize(heightMeasureSpec)
                if (viewHeight == 0 && viewWidth == 0) setMeasuredDimension(viewWidth, viewHeight)
                else {
                    // A zero side comes from the other side and the image ratio. For example,
                    // width 300 with a 600x400 image gives height 300*400/600 = 200. If the
                    // divisor is 0, the division throws and the catch falls back to default
                    // measuring.
                    if (viewHeight == 0) {
                        viewHeight = viewWidth * imageHeight / imageWidth
                        setMeasuredDimension(viewWidth, viewHeight)
                    } else if (viewWidth == 0) {
                        viewWidth = viewHeight * imageWidth / imageHeight
                        setMeasuredDimension(viewWidth, viewHeight)
                    } else {
                        setMeasuredDimension(viewWidth, viewHeight)
                    }
                }
            }
        } catch (e: Throwable) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun destroy() {
        setImageBitmap(null)
    }

}
