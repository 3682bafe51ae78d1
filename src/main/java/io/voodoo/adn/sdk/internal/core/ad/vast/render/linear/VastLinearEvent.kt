/*
 * Events a linear controller emits; Error carries an optional message and ClickThrough the
 * optional tap coordinate.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.linear

import io.voodoo.adn.sdk.internal.core.shared.model.ClickCoordinate

internal sealed class VastLinearEvent {
    object Skip : VastLinearEvent()
    object Complete : VastLinearEvent()
    object Displayed : VastLinearEvent()
    class Error(val message: String?) : VastLinearEvent()
    class ClickThrough(val clickCoordinate: ClickCoordinate?) : VastLinearEvent()
}
