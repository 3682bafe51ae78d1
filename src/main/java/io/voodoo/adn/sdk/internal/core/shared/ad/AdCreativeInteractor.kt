/*
 * Callbacks through which a creative reports clicks, with asset type and optional tap point,
 * closing, display and errors.
 */
package io.voodoo.adn.sdk.internal.core.shared.ad

import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate

interface AdCreativeInteractor {
    fun onCreativeClick(assetType: AssetType, xyCoordinate: XYCoordinate? = null)

    fun onCreativeClose()

    fun onCreativeDisplayed()

    fun onCreativeError(error: String?)
}
