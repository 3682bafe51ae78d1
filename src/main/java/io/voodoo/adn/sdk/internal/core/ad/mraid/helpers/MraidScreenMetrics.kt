/*
 * Keeps four pixel rectangles (screen, root view, current ad, default ad) and a density-converted
 * copy of each. Every setter writes the pixel rect and then refreshes its dips twin, so the two
 * stay in step. updateRects feeds one set of view bounds into all four: the ad and root view rects
 * take the given position, while the screen rect starts at 0,0 with the same width and height.
 */
package io.voodoo.adn.sdk.internal.core.ad.mraid.helpers

import android.content.Context
import android.graphics.Rect

import io.voodoo.adn.sdk.internal.core.shared.utils.density
import io.voodoo.adn.sdk.internal.core.shared.utils.pxToDp

internal class MraidScreenMetrics(context: Context) {
    /**
     * Read once at construction, so every later conversion uses this density.
     */
    private val density: Float = context.density()

    /**
     * Screen rects in pixels/density
     */
    private val screenRect = Rect()
    /**
     * These public Rect objects are overwritten in place by the setters rather than replaced, so
     * callers holding them see later updates.
     */
    val screenRectDips = Rect()
    val rootViewRect = Rect()
    val rootViewRectDips = Rect()
    val currentAdRect = Rect()
    val currentAdRectDips = Rect()
    val defaultAdRect = Rect()
    val defaultAdRectDips = Rect()

    fun updateRects(left: Int, top: Int, right: Int, bottom: Int) {
        val viewRect = Rect(left, top, right, bottom)
        val width = viewRect.width()
        val height = viewRect.height()

        // Example: bounds (100, 200, 500, 800) give width 400 and height 600. The ad and root
        // rects become (100, 200, 500, 800), and the screen rect becomes (0, 0, 400, 600).
        setCurrentAdPosition(left, top, width, height)
        setDefaultAdPosition(left, top, width, height)
        setRootViewPosition(left, top, width, height)
        setScreenSize(width, height)
    }

    /**
     * Each edge is converted on its own with pxToDp. Width and height in dips come from the
     * converted edges, not from a converted size.
     */
    private fun convertToDips(sourceRect: Rect, outRect: Rect) {
        outRect.set(
            sourceRect.left.pxToDp(density),
            sourceRect.top.pxToDp(density),
            sourceRect.right.pxToDp(density),
            sourceRect.bottom.pxToDp(density)
        )
    }

    fun setScreenSize(width: Int, height: Int) {
        screenRect.set(0, 0, width, height)
        convertToDips(screenRect, screenRectDips)
    }

    fun setRootViewPosition(x: Int, y: Int, width: Int, height: Int) {
        rootViewRect.set(x, y, x + width, y + height)
        convertToDips(rootViewRect, rootViewRectDips)
    }

    fun setCurrentAdPosition(x: Int, y: Int, width: Int, height: Int) {
        currentAdRect.set(x, y, x + width, y + height)
        convertToDips(currentAdRect, currentAdRectDips)
    }

    fun setDefaultAdPosition(x: Int, y: Int, width: Int, height: Int) {
        defaultAdRect.set(x, y, x + width, y + height)
        convertToDips(defaultAdRect, defaultAdRectDips)
    }
}
