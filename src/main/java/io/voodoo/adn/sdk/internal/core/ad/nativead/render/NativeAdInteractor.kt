package io.voodoo.adn.sdk.internal.core.ad.nativead.render

/**
 * What the render reports back for the bound views.
 */
internal interface NativeAdInteractor {
    fun onDisplayed()

    fun onClickThrough()

    fun onPrivacyClick()
}
