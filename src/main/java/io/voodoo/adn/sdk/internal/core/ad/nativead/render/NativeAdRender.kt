/*
 * Contract for a renderer that draws a native ad model into the views a binder names and takes an
 * interactor, while also receiving visibility-tracker and media-view callbacks and supporting
 * destroy.
 */
package io.voodoo.adn.sdk.internal.core.ad.nativead.render

import io.voodoo.adn.sdk.internal.core.ad.nativead.helpers.NativeAdVisibilityTracker
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.open.AdnNativeAdViewBinder

internal interface NativeAdRender : NativeAdVisibilityTracker.Listener, NativeAdMediaView.Listener, Destroyable {
    fun render(binder: AdnNativeAdViewBinder, model: NativeAdModel)

    fun setInteractor(nativeAdInteractor: NativeAdInteractor)
}
