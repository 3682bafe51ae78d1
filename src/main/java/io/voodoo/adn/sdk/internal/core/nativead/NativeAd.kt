/*
 * Declares the native ad contract: callers set a listener, load with an optional timeout, then
 * bind a view binder, and the listener reports the load outcome followed by display events.
 */
package io.voodoo.adn.sdk.internal.core.nativead

import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.open.AdnNativeAdInfo
import io.voodoo.adn.sdk.open.AdnNativeAdViewBinder
import kotlin.time.Duration

//region ######################################### NATIVE INTERFACE #############################################
internal interface NativeAd : Destroyable {
    var listener: Listener?

    fun load(timeout: Duration = Duration.INFINITE)
    fun bind(binder: AdnNativeAdViewBinder)
    fun adInfo(): AdnNativeAdInfo

    interface Listener {
        fun onLoad()
        fun onLoadError(message: String? = null)
        /**
         * Reported instead of onLoad or onLoadError when load exceeds its timeout.
         */
        fun onLoadTimeout()

        fun onShow()
        fun onShowError()
        fun onClick()
        fun onImpression()
    }
}
//endregion
