/*
 * Callbacks for an ad image's clicks, with an optional coordinate, and for its display.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate

internal interface AdImageViewListener {
    fun onClicked(xyCoordinate: XYCoordinate?)
    fun onDisplayed()
}
