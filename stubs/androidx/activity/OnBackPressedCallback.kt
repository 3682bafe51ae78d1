// Stand-in for androidx.activity.OnBackPressedCallback: a back-press handler that OnBackPressedDispatcher calls while it is enabled.
package androidx.activity

abstract class OnBackPressedCallback(enabled: Boolean) {
    /** A disabled callback is skipped by the dispatcher. */
    var isEnabled: Boolean = enabled

    abstract fun handleOnBackPressed()
}
