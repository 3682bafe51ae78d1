// Stand-in for androidx.core.graphics.drawable.RoundedBitmapDrawable: draws a bitmap with rounded corners, or as a circle, through a framework BitmapShader.
package androidx.core.graphics.drawable

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import kotlin.math.min

open class RoundedBitmapDrawable internal constructor(res: Resources, val bitmap: Bitmap) : Drawable() {
    private val targetDensity = res.displayMetrics.densityDpi
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }
    private val dstRect = RectF()

    /** Circular: the bitmap fills the largest centred square of the bounds, drawn as a circle. */
    var isCircular = false
        set(value) {
            field = value
            updateShader(bounds)
        }

    /** Setting a radius ends the circular shape, as in androidx. */
    var cornerRadius = 0f
        set(value) {
            field = value
            isCircular = false
        }

    override fun onBoundsChange(bounds: Rect) = updateShader(bounds)

    private fun updateShader(bounds: Rect) {
        dstRect.set(bounds)
        if (isCircular) {
            val side = min(dstRect.width(), dstRect.height())
            dstRect.inset((dstRect.width() - side) / 2, (dstRect.height() - side) / 2)
        }
        val source = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        paint.shader.setLocalMatrix(Matrix().apply { setRectToRect(source, dstRect, Matrix.ScaleToFit.FILL) })
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val radius = if (isCircular) dstRect.width() / 2 else cornerRadius
        canvas.drawRoundRect(dstRect, radius, radius, paint)
    }

    override fun getIntrinsicWidth() = bitmap.getScaledWidth(targetDensity)

    override fun getIntrinsicHeight() = bitmap.getScaledHeight(targetDensity)

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Always translucent here, whereas androidx reports opaque for an opaque bitmap at full alpha
     * with no corner radius.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
