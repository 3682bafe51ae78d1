/*
 * Converts pixels to dp with the display density, truncating toward zero.
 */
package io.voodoo.adn.sdk.internal.core.shared.utils

import android.content.Context

internal fun Context.density(): Float = resources.displayMetrics.density

internal fun Int.pxToDp(density: Float): Int = (this / density).toInt()
