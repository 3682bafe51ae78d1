// Stand-in for androidx.core.widget.TextViewCompat, delegating to the framework TextView.
package androidx.core.widget

import android.content.res.ColorStateList
import android.widget.TextView

object TextViewCompat {
    @JvmStatic
    fun setCompoundDrawableTintList(textView: TextView, tint: ColorStateList?) {
        textView.compoundDrawableTintList = tint
    }
}
