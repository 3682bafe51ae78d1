/*
 * Events the composite controller emits to the activity; Complete and Dismiss are launched
 * together after the last creative.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

import io.voodoo.adn.sdk.internal.core.shared.model.AssetType

internal sealed class CompositeFullscreenAdEvent {
    object Impression : CompositeFullscreenAdEvent()
    class ClickThrough(val assetType: AssetType) : CompositeFullscreenAdEvent()
    class Error(val message: String?) : CompositeFullscreenAdEvent()

    /**
     * The last creative has been closed.
     */
    object Complete : CompositeFullscreenAdEvent()
    object Dismiss : CompositeFullscreenAdEvent()
}
