package io.voodoo.adn.sdk.internal.core.ad.endscreen.render

/**
 * What the end screen renderer reports back to its controller.
 */
internal interface EndScreenInteractor {
    fun onDisplayed()
    fun onDismiss()
    fun onClickThrough()
}
