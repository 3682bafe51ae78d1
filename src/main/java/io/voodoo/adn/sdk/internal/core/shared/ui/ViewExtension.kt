/*
 * Extension helpers for the SDK's Android views. They convert between dp and px, parse colors, and
 * place and size ConstraintLayout children through cloned ConstraintSets. They also attach and
 * detach views with any failure captured in a Result, check on-screen visibility, load image files
 * off the calling thread and tear down child views. The three typed alignChild overloads only take
 * the view id, alignment and margins from a render model and delegate to the id-based version.
 * isVisibleOnScreen short-circuits through the percent check, then window focus, then the
 * parent-bounds check.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import io.voodoo.adn.sdk.internal.core.shared.model.CountdownButtonRender
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.IconButtonRender
import io.voodoo.adn.sdk.internal.core.shared.model.TextButtonRender
import io.voodoo.adn.sdk.internal.core.shared.model.ViewAlignment
import io.voodoo.adn.sdk.internal.core.shared.model.ViewMargins
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate

import java.io.File

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Multiplies by the system display density and truncates: with density 2.75, 10.dp is 27.
 */
internal val Int.dp: Int
	get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * The inverse of dp, also truncating: with density 2.75, 27.px is 9, so a round trip can lose a
 * unit.
 */
internal val Int.px: Int
	get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Returns null instead of throwing when Color.parseColor rejects the string.
 */
internal fun String.color(): Int? = runCatching { Color.parseColor(this) }.getOrNull()

internal fun ConstraintLayout.alignChild(
	child: GenericIconButton,
	render: IconButtonRender
) {
	alignChild(child.viewId, render.alignment, render.margins)
}

internal fun ConstraintLayout.alignChild(
	child: CountdownButton,
	render: CountdownButtonRender
) {
	alignChild(child.viewId, render.alignment, render.margins)
}

internal fun ConstraintLayout.alignChild(
	child: GenericTextButton,
	render: TextButtonRender
) {
	alignChild(child.viewId, render.alignment, render.margins)
}

/**
 * Cloning the current constraints first keeps every other child's constraints intact, so only
 * viewId's edges are rewritten.
 */
internal fun ConstraintLayout.alignChild(
	viewId: Int,
	alignment: ViewAlignment,
	margins: ViewMargins? = null
) {
	val set = ConstraintSet()
	set.clone(this)
	// Each case clears the opposite vertical and horizontal edges before connecting to the parent,
	// so moving a view from TOP_START to BOTTOM_END doesn't leave it pinned to both sides.
	when (alignment) {
		ViewAlignment.TOP_START -> {
			set.clear(viewId, ConstraintSet.BOTTOM)
			set.clear(viewId, ConstraintSet.END)
			set.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
			set.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
		}

		ViewAlignment.TOP_END -> {
			set.clear(viewId, ConstraintSet.BOTTOM)
			set.clear(viewId, ConstraintSet.START)
			set.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
			set.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
		}

		ViewAlignment.BOTTOM_START -> {
			set.clear(viewId, ConstraintSet.TOP)
			set.clear(viewId, ConstraintSet.END)
			set.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
			set.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
		}

		ViewAlignment.BOTTOM_END -> {
			set.clear(viewId, ConstraintSet.TOP)
			set.clear(viewId, ConstraintSet.START)
			set.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
			set.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
		}
	}
	// With null margins, whatever margins the cloned set already holds stay unchanged.
	margins?.let {
		set.setMargin(viewId, ConstraintSet.TOP, it.top)
		set.setMargin(viewId, ConstraintSet.BOTTOM, it.bottom)
		set.setMargin(viewId, ConstraintSet.START, it.start)
		set.setMargin(viewId, ConstraintSet.END, it.end)
	}
	// Nothing changes on screen until the set is applied back to this layout.
	set.applyTo(this)
}

/**
 * The same ratio is used for both axes, so 0.5 asks for half the parent's width and half its
 * height.
 */
internal fun ConstraintLayout.resizeChild(child: View, sizeRatio: Float) {
	val childId = child.id
	val set = ConstraintSet()
	set.clone(this)
	set.constrainPercentHeight(childId, sizeRatio)
	set.constrainPercentWidth(childId, sizeRatio)
	set.applyTo(this)
}

/**
 * Succeeds without doing anything when the parent is not a ViewGroup, and captures any exception
 * from removeView.
 */
internal fun View.detachFromParent(): Result<Unit?> = runCatching {
	(parent as? ViewGroup)?.removeView(this)
}

/**
 * A null receiver or view makes this a successful no-op.
 */
internal fun ViewGroup?.detachView(view: View?): Result<Unit> = runCatching {
	if (view != null && this != null) {
		removeView(view)
	}
}

/**
 * width and height go straight into LayoutParams, so they are pixel sizes or the
 * MATCH_PARENT/WRAP_CONTENT constants.
 */
internal fun ViewGroup?.attachView(
	view: View?,
	index: Int,
	width: Int,
	height: Int
): Result<Unit> = runCatching {
	if (view != null && this != null) {
		addView(view, index, ViewGroup.LayoutParams(width, height))
	}
}

internal fun ViewGroup?.attachViewWithMatchParent(
	view: View?,
	checkNextLayout: Boolean = false
): Result<Unit> = runCatching {
	if (view != null && this != null) {
		addView(
			view,
			ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		)
		// On the next layout pass, give the view the parent's measured size if it was measured as empty.
		if (checkNextLayout) {
			view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
				override fun onLayoutChange(
					v: View,
					left: Int,
					top: Int,
					right: Int,
					bottom: Int,
					oldLeft: Int,
					oldTop: Int,
					oldRight: Int,
					oldBottom: Int
				) {
					// The listener removes itself on its first call, so the size correction runs
					// at most once.
					v.removeOnLayoutChangeListener(this)
					// Replaces MATCH_PARENT with the parent's measured pixel size. The !! relies
					// on the receiver having been checked non-null above.
					if (view.measuredWidth == 0 || view.measuredHeight == 0) {
						view.layoutParams.height = this@attachViewWithMatchParent!!.measuredHeight
						view.layoutParams.width = this@attachViewWithMatchParent!!.measuredWidth
						view.requestLayout()
					}
				}
			})
		}
	}
}

/**
 * @param visibilityPercent 0..1 (0.5 for 50%)
 **/
internal fun View.isVisibleOnScreen(visibilityPercent: Float, ignoreWindowFocus: Boolean = false): Boolean {
	return isVisibleByPercent(visibilityPercent) &&
		(ignoreWindowFocus || hasWindowFocus()) &&
		isWithinWindowBounds()
}

internal fun View.isVisibleByPercent(requiredVisibilityPercent: Float): Boolean {
	// Check if view is visible.
	if (!isShown || alpha == 0f) return false
	// Get the visible rect of the view.
	val viewVisibleRect = Rect()
	// A false result means the view is entirely clipped.
	if (!getGlobalVisibleRect(viewVisibleRect)) return false
	// Calculate visibility percentage.
	val viewArea = (width * height).toFloat()
	// Avoids dividing by zero for a view that has not been laid out.
	if (viewArea == 0f) return false
	val visibleArea = (viewVisibleRect.width() * viewVisibleRect.height())
	// An Int divided by a Float gives a Float. For example, a 100x100 view with 100x40 visible
	// gives 4000/10000 = 0.4, which fails a 0.5 requirement.
	val visibilityRatio = visibleArea / viewArea

	return visibilityRatio >= requiredVisibilityPercent
}

internal fun View.isWithinWindowBounds(): Boolean {
	// A view whose parent is missing or isn't a View counts as out of bounds.
	val parentView = this.parent as? View ?: return false
	val parentBounds = Rect()
	parentView.getGlobalVisibleRect(parentBounds)

	val childBounds = Rect()
	this.getGlobalVisibleRect(childBounds)

	// This is true if the two rects share any area.
	return Rect.intersects(childBounds, parentBounds)
}


/**
 * Returns true only when a bitmap was decoded and set.
 */
internal suspend fun ImageView.setImageFile(
	file: File?,
	transformer: ((Bitmap) -> Drawable)? = null
): Boolean {
	return try {
		// Clearing first means a failed load leaves the view empty instead of showing the previous
		// image.
		this@setImageFile.setImageBitmap(null)
		if (file == null) return false
		// The decode runs on the IO dispatcher. An undecodable file yields null, and the function
		// returns false; setting the image resumes on the caller's context.
		val bitmap = withContext(Dispatchers.IO) {
			BitmapFactory.decodeFile(file.absolutePath)
		} ?: return false
		if (transformer != null) {
			setImageDrawable(transformer(bitmap))
		} else {
			this@setImageFile.setImageBitmap(bitmap)
		}
		true

	} catch (t: Throwable) {
		// Rethrowing keeps coroutine cancellation working, while every other error is logged and
		// returns false.
		if (t is CancellationException) throw t
		t.printStackTrace()
		false

	}
}

internal fun Bitmap.toCircular(resources: Resources, radius: Int? = null): RoundedBitmapDrawable {
	// When radius is given, it is applied after circular mode has been switched on.
	return RoundedBitmapDrawableFactory.create(resources, this).apply {
		isCircular = true
		if (radius != null) {
			cornerRadius = radius.toFloat()
		}
	}
}

/**
 * Only direct children that implement Destroyable get destroy called, and all of them are called
 * before any view is removed.
 */
internal fun ViewGroup.destroyAndClearViews() {
	(0 until childCount).forEach { index ->
		(getChildAt(index) as? Destroyable)?.destroy()
	}
	removeAllViews()
}

internal fun View.updatePosition(position: XYCoordinate) {
	// These setters position the view including its translation, and invalidate requests a redraw.
	x = position.x
	y = position.y
	invalidate()
}

internal fun ViewGroup.isEmpty(): Boolean {
	return childCount == 0
}
