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

    private var listener: AdImageViewListener? = null

    /**
     * Clicks forward the tap coordinate to whichever listener is set later, if any.
     */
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
            // With no image yet, the view takes no space.
            if (drawable == null) setMeasuredDimension(0, 0)
            else {
                val imageWidth = drawable.intrinsicWidth
                val imageHeight = drawable.intrinsicHeight
                var deviceWidth = MeasureSpec.getSize(widthMeasureSpec)
                var deviceHeight = MeasureSpec.getSize(heightMeasureSpec)
                // With both sizes at zero, the view measures 0x0.
                if (deviceHeight == 0 && deviceWidth == 0) setMeasuredDimension(deviceWidth, deviceHeight)
                else {
                    if (deviceHeight == 0) {
                        // Height follows the image's aspect ratio. For example, a width of 600
                        // with a 1200x800 image gives 600*800/1200 = 400. A zero intrinsic width
                        // throws, which leads to the fallback below.
                        deviceHeight = deviceWidth * imageHeight / imageWidth
                        setMeasuredDimension(deviceWidth, deviceHeight)
                    } else if (deviceWidth == 0) {
                        deviceWidth = deviceHeight * imageWidth / imageHeight
                        setMeasuredDimension(deviceWidth, deviceHeight)
                    } else {
                        setMeasuredDimension(deviceWidth, deviceHeight)
                    }
                }
            }
        } catch (e: Throwable) {
            // Any error in the ratio math falls back to ImageView's own measuring.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Clears the displayed image. The listener and visibility are left unchanged.
     */
    override fun destroy() {
        setImageBitmap(null)
    }

}
