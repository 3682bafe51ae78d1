package io.voodoo.adn.sdk.internal.core.ad.mraid.render

internal sealed class MraidAdControllerEvent {
    /**
     * The creative opened [url] in the browser.
     */
    class ClickThrough(val url: String) : MraidAdControllerEvent()
    object Dismiss : MraidAdControllerEvent()
    object Impression : MraidAdControllerEvent()
}
