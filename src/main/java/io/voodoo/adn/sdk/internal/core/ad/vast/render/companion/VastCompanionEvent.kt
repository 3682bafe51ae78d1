/*
 * Events the companion controller emits; only Error carries data, an optional message.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.companion

internal sealed class VastCompanionEvent {
    object Dismiss : VastCompanionEvent()
    object Displayed : VastCompanionEvent()
    object ClickThrough : VastCompanionEvent()
    class Error(val message: String?) : VastCompanionEvent()
}
