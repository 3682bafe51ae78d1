// Stand-in for androidx.core.view.ViewCompat, delegating to the framework View.
package androidx.core.view

import android.content.res.ColorStateList
import android.view.View

object ViewCompat {
    @JvmStatic
    fun generateViewId(): Int = View.generateViewId()

    @JvmStatic
    fun setBackgroundTintList(view: View, tintList: ColorStateList?) {
        view.backgroundTintList = tintList
    }
}
