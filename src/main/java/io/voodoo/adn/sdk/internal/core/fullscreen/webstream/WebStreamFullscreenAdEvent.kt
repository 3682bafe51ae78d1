package io.voodoo.adn.sdk.internal.core.fullscreen.webstream

internal sealed class WebStreamFullscreenAdEvent {
    object Impression : WebStreamFullscreenAdEvent()
    object ClickThrough : WebStreamFullscreenAdEvent()
    object Dismiss : WebStreamFullscreenAdEvent()
}
