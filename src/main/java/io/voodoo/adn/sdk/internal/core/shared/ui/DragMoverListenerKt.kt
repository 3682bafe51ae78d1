/*
 * Makes a child view draggable by long press inside this ViewGroup and snaps it to the left or
 * right edge when dropped. The long click starts a drag and hides the view. The parent's drag
 * listener computes a position on ACTION_DROP and, on ACTION_DRAG_ENDED, shows the view, moves it
 * with updatePosition and reports that position to onDragComplete, with lastPos shared between the
 * two listeners.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.content.ClipData
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MarginLayoutParamsCompat

import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate

internal fun ViewGroup.setDragMoverListener(
  dragView: View,
  onDragComplete: (XYCoordinate) -> Unit,
) {

  // Keeps the last drop position, or (0, 0) if none, so a drag ending without a drop reuses it.
  var lastPos = XYCoordinate(0f, 0f)

  dragView.setOnLongClickListener {
    runCatching {
      val shadow = View.DragShadowBuilder(dragView)
      // Hidden during a started drag; made visible again on ACTION_DRAG_ENDED or on failure.
      if (dragView.startDragAndDrop(ClipData.newPlainText("", ""), shadow, dragView, 0)) {
        dragView.visibility = View.INVISIBLE
      }
    }
    true
  }

  setOnDragListener { _, event ->
    runCatching {
      when (event.action) {
        DragEvent.ACTION_DROP -> {
          val start =
            (dragView.layoutParams as? ViewGroup.MarginLayoutParams)
              ?.let { MarginLayoutParamsCompat.getMarginStart(it).toFloat() }
              ?: 0f
          val top =
            (dragView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin?.toFloat() ?: 0f
          val dragWidth = dragView.width
          val dragHeight = dragView.height

          // A drop in the right half puts the view flush right, inset by its start margin: width
          // 1000, view 200, margin 16 gives x 784. Otherwise x is the start margin, and y is
          // always the top margin.
          if (event.x > width / 2) {
            lastPos = XYCoordinate(width - dragWidth - start, top)
          } else {
            lastPos = XYCoordinate(start, top)
          }
        }
        DragEvent.ACTION_DRAG_ENDED -> {
          dragView.visibility = View.VISIBLE
          dragView.updatePosition(lastPos)
          onDragComplete(lastPos)
        }
      }
    }.onFailure {
      // Restores visibility so a failed step never leaves the view hidden.
      dragView.visibility = View.VISIBLE
    }
    // Returning true keeps this listener receiving drag events through ACTION_DRAG_ENDED.
    true
  }
}
