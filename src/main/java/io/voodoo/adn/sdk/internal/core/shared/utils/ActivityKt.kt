/*
 * Activity and Context helpers for full-screen presentation: hiding system bars, applying an
 * optional orientation, finding the content root and swallowing back presses. Orientation failures
 * and non-Activity contexts are absorbed instead of thrown.
 */
package io.voodoo.adn.sdk.internal.core.shared.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

internal fun Activity.hideSystemUI() {
    val decorView = window.decorView
    // On API 30 and up, the insets controller hides the status and navigation bars, and a swipe
    // shows them briefly. Older versions use the deprecated visibility flags instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowInsetsController = WindowInsetsControllerCompat(
            window,
            window.decorView
        )
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

    } else {
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}

internal fun Activity.setOrientation(orientation: Int?) {
    if (orientation == null) return
    // If setting the orientation throws, the error is ignored and the current orientation stays.
    runCatching {
        this.requestedOrientation = orientation
    }
}

/**
 * Returns null for a non-Activity context, because the cast throws and runCatching yields null.
 */
internal fun Context.rootContainer(): ViewGroup? = runCatching {
    val activity = this as Activity
    activity.findViewById<ViewGroup>(android.R.id.content)
}.getOrNull()

internal fun AppCompatActivity.disableBackPressed() {
    // An always-enabled no-op callback bound to this activity's lifecycle consumes back presses
    // while the activity lives.
    this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = Unit
    })
}
