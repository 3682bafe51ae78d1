/*
 * Events the VAST controller emits. Error and ClickThrough name the asset type involved,
 * AdTransition says whether a stage change was automatic and gives the render state, and
 * EndScreenShown carries a render state.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.vast

import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.ClickCoordinate
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState

internal sealed class VastFullscreenAdEvent {
    object Impression : VastFullscreenAdEvent()
    object Complete : VastFullscreenAdEvent()
    object Skip : VastFullscreenAdEvent()
    object Dismiss : VastFullscreenAdEvent()
    class ClickThrough(val assetType: AssetType, val clickCoordinate: ClickCoordinate? = null) : VastFullscreenAdEvent()
    class Error(val assetType: AssetType, val message: String?) : VastFullscreenAdEvent()
    class AdTransition(val automatically: Boolean, val state: RenderState) : VastFullscreenAdEvent()
    class EndScreenShown(val state: RenderState) : VastFullscreenAdEvent()
}
