package io.voodoo.adn.sdk.internal.core.shared.model

import android.view.View

/**
 * A click-through tap with the geometry around it: the tap (null when unknown), the ad view's size
 * and the skip button's position and size, all in pixels.
 */
class ClickCoordinate(
    val x: Float?,
    val y: Float?,
    val adViewWidth: Int,
    val adViewHeight: Int,
    val skipButtonX: Float,
    val skipButtonY: Float,
    val skipButtonWidth: Int,
    val skipButtonHeight: Int,
) {
    companion object {
        fun build(xyCoordinate: XYCoordinate?, adView: View, skipButton: View): ClickCoordinate =
            ClickCoordinate(
                xyCoordinate?.x,
                xyCoordinate?.y,
                adView.width,
                adView.height,
                skipButton.x,
                skipButton.y,
                skipButton.width,
                skipButton.height,
            )
    }
}
