/*
 * The events an end screen reports: dismissed, displayed, clicked through.
 */
package io.voodoo.adn.sdk.internal.core.ad.endscreen.render

internal sealed class EndScreenEvent {
    object Dismiss : EndScreenEvent()
    object Displayed : EndScreenEvent()
    object ClickThrough : EndScreenEvent()
}
