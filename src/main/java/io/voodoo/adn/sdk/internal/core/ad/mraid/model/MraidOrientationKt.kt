/*
 * Converts an MRAID orientation into the matching Android ActivityInfo screen-orientation
 * constant.
 */
package io.voodoo.adn.sdk.internal.core.ad.mraid.model

import android.content.pm.ActivityInfo

internal fun MraidOrientation.toActivityOrientation(): Int? {
    return when (this) {
        MraidOrientation.Portrait -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        MraidOrientation.Landscape -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // None has no matching constant, so the result is null rather than an Int.
        MraidOrientation.None -> null
    }
}
