/*
 * Gesture listener that forwards every single tap-up to onClick and returns its result as the
 * consumed flag.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.view.GestureDetector
import android.view.MotionEvent

internal class WebViewClickListener(
    val onClick: () -> Boolean
) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean = onClick()
}
