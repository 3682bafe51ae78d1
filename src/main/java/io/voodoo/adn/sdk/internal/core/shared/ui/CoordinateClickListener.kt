/*
 * Sends every touch to a gesture detector so its listener can record a coordinate, which the click
 * handler passes on, possibly null.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.view.GestureDetector
import android.view.View
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate

fun View.setCoordinateClickListener(onClick: (XYCoordinate?) -> Unit) {
    val listener = CoordinateClickGestureListener()
    val detector = GestureDetector(context, listener)

    setOnTouchListener { _, event ->
        detector.onTouchEvent(event)
    }

    setOnClickListener { onClick(listener.value()) }
}
