package io.voodoo.adn.sdk.internal.core.fullscreen

import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import kotlin.time.Duration

//region ######################################### FULLSCREEN INTERFACE #########################################
internal interface FullscreenAd : Destroyable {
    var listener: Listener?

    fun load(timeout: Duration = Duration.INFINITE)
    fun show()

    /**
     * onComplete is for an ad watched to its end (the reward of a rewarded ad), onDismiss for the
     * ad's screen being closed.
     */
    interface Listener {
        fun onLoad()
        fun onLoadError(message: String? = null)
        fun onLoadTimeout()

        fun onShow()
        fun onShowError(message: String? = null)
        fun onClick()
        fun onImpression()
        fun onComplete()
        fun onDismiss()
    }
}
//endregion
