// Stand-in for androidx.core.view.MarginLayoutParamsCompat, delegating to the framework MarginLayoutParams.
package androidx.core.view

import android.view.ViewGroup

object MarginLayoutParamsCompat {
    @JvmStatic
    fun getMarginStart(lp: ViewGroup.MarginLayoutParams): Int = lp.marginStart
}
