// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: a framework RelativeLayout (layouts use its attributes) that also sizes children by a percent of its own size, as ConstraintSet sets.
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

open class ConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    /** Child id to its width and height as a fraction of this layout's inner size (NaN: not set). */
    internal val percentSizes = HashMap<Int, FloatArray>()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val height = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val percent = percentSizes[child.id] ?: continue
            if (!percent[0].isNaN()) child.layoutParams.width = (width * percent[0]).toInt()
            if (!percent[1].isNaN()) child.layoutParams.height = (height * percent[1]).toInt()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
