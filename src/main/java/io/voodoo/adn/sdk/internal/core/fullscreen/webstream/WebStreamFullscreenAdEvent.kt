/*
 * Events of the web-stream fullscreen controller; when the creative closes, Complete is sent
 * before Dismiss.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.webstream

internal sealed class WebStreamFullscreenAdEvent {
    object Impression : WebStreamFullscreenAdEvent()
    object ClickThrough : WebStreamFullscreenAdEvent()

    /**
     * The creative has closed the ad.
     */
    object Complete : WebStreamFullscreenAdEvent()
    object Dismiss : WebStreamFullscreenAdEvent()
}
