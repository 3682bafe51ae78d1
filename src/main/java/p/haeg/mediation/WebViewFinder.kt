/*
 * Searches a view tree depth first, in child order, and returns the first WebView, starting from
 * an activity's decor view or from any view.
 */
package p.haeg.mediation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/**
 * Finds the first WebView in a view tree.
 */
object WebViewFinder {

    /**
     * A null activity or window gives null.
     */
    @JvmStatic
    fun find(activity: Activity?): WebView? = find(activity?.window?.decorView)

    @JvmStatic
    fun find(view: View?): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                find(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
