/*
 * Button callbacks the composite renderer sends to its controller.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

internal interface CompositeFullscreenAdInteractor {
    fun onCloseClick()
    fun onPrivacyClick()
}
