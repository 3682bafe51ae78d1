package io.voodoo.adn.sdk.internal.core.shared.ui

import android.view.GestureDetector
import android.view.MotionEvent
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate

/**
 * Records where the last touch went down. It consumes nothing, so the view's click listener still
 * fires.
 */
internal class CoordinateClickGestureListener : GestureDetector.SimpleOnGestureListener() {

    private var coordinate: XYCoordinate? = null

    fun value(): XYCoordinate? = coordinate

    override fun onDown(e: MotionEvent): Boolean {
        coordinate = XYCoordinate(e.x, e.y)
        return false
    }
}
