// Stand-in for androidx.core.view.WindowInsetsControllerCompat, delegating to the window's framework WindowInsetsController (API 30 and later).
package androidx.core.view

import android.view.View
import android.view.Window
import android.view.WindowInsetsController

/**
 * The view is ignored here; androidx uses it on older API levels.
 */
class WindowInsetsControllerCompat(window: Window, @Suppress("UNUSED_PARAMETER") view: View) {
    private val controller: WindowInsetsController = requireNotNull(window.insetsController)

    fun hide(types: Int) = controller.hide(types)

    var systemBarsBehavior: Int
        get() = controller.systemBarsBehavior
        set(value) {
            controller.systemBarsBehavior = value
        }

    companion object {
        const val BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
