package io.voodoo.adn.sdk.internal.core.shared.model

/**
 * A tap position in pixels, relative to the view that was tapped.
 */
class XYCoordinate(val x: Float, val y: Float)
