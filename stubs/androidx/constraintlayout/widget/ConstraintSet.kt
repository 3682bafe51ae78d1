// Stand-in for androidx.constraintlayout.widget.ConstraintSet: turns parent anchors, margins and percent sizes into the RelativeLayout params of a ConstraintLayout stand-in's children.
package androidx.constraintlayout.widget

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

class ConstraintSet {
    private class Constraint(val params: RelativeLayout.LayoutParams, var percent: FloatArray? = null)

    private val constraints = HashMap<Int, Constraint>()

    /** Copies the params of every child that has an id. */
    fun clone(constraintLayout: ConstraintLayout) {
        constraints.clear()
        for (index in 0 until constraintLayout.childCount) {
            val child = constraintLayout.getChildAt(index)
            val params = child.layoutParams as? RelativeLayout.LayoutParams
            // A child with no id is skipped here, whereas androidx's clone throws for it.
            if (child.id == View.NO_ID || params == null) continue
            constraints[child.id] =
                Constraint(RelativeLayout.LayoutParams(params), constraintLayout.percentSizes[child.id]?.clone())
        }
    }

    /** Removes the anchor of that side and its margin. */
    fun clear(viewId: Int, anchor: Int) {
        val params = constraints[viewId]?.params ?: return
        params.removeRule(parentRule(anchor))
        setMargin(params, anchor, 0)
    }

    /** Only the same side of the parent is supported, the one anchor the callers use. */
    fun connect(startID: Int, startSide: Int, endID: Int, endSide: Int) {
        require(endID == PARENT_ID && startSide == endSide) { "only anchors to the same side of the parent" }
        constraint(startID).params.addRule(parentRule(startSide))
    }

    fun setMargin(viewId: Int, anchor: Int, value: Int) = setMargin(constraint(viewId).params, anchor, value)

    fun constrainPercentWidth(viewId: Int, percent: Float) {
        percent(viewId)[0] = percent
    }

    fun constrainPercentHeight(viewId: Int, percent: Float) {
        percent(viewId)[1] = percent
    }

    /** Sets the params and percent sizes of the children this set knows. */
    fun applyTo(constraintLayout: ConstraintLayout) {
        for (index in 0 until constraintLayout.childCount) {
            val child = constraintLayout.getChildAt(index)
            val constraint = constraints[child.id] ?: continue
            constraint.percent?.let { constraintLayout.percentSizes[child.id] = it.clone() }
            child.layoutParams = RelativeLayout.LayoutParams(constraint.params)
        }
    }

    private fun constraint(viewId: Int) = constraints.getOrPut(viewId) {
        Constraint(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun percent(viewId: Int): FloatArray {
        val constraint = constraint(viewId)
        return constraint.percent ?: floatArrayOf(Float.NaN, Float.NaN).also { constraint.percent = it }
    }

    /**
     * LEFT, RIGHT and BASELINE throw here, though androidx supports them.
     */
    private fun parentRule(side: Int) = when (side) {
        TOP -> RelativeLayout.ALIGN_PARENT_TOP
        BOTTOM -> RelativeLayout.ALIGN_PARENT_BOTTOM
        START -> RelativeLayout.ALIGN_PARENT_START
        END -> RelativeLayout.ALIGN_PARENT_END
        else -> throw IllegalArgumentException("unsupported side $side")
    }

    private fun setMargin(params: RelativeLayout.LayoutParams, side: Int, value: Int) {
        when (side) {
            TOP -> params.topMargin = value
            BOTTOM -> params.bottomMargin = value
            START -> params.marginStart = value
            END -> params.marginEnd = value
        }
    }

    companion object {
        const val PARENT_ID = 0
        const val START = 6
        const val END = 7
        const val TOP = 3
        const val BOTTOM = 4
    }
}
