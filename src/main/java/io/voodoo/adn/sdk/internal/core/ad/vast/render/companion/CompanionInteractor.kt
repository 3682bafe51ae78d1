package io.voodoo.adn.sdk.internal.core.ad.vast.render.companion

/**
 * What the companion renderer reports to its controller.
 */
internal interface CompanionInteractor {
    fun onPrivacyClick()
    fun onDisplayed()
    fun onClickThrough()
    fun onDismiss()
    fun onError(error: String?)
}
