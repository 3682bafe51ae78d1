/*
 * Drives one interstitial or rewarded ad for the app. load first checks SDK initialization, then
 * starts a RequestAdController job that calls back with the parsed AdInfo. A FullscreenAd is then
 * built and loaded with LOAD_TIMEOUT. Its events are mapped onto the app's AdnFullscreenAdListener
 * and AdError values, and are dropped while no listener is set. isReady gates show, so each loaded
 * ad can be shown at most once.
 */
package io.voodoo.adn.sdk.internal.service.ad

import android.app.Activity
import io.voodoo.adn.sdk.internal.core.fullscreen.FullscreenAd
import io.voodoo.adn.sdk.internal.domain.model.AdError
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import io.voodoo.adn.sdk.internal.domain.model.toAdnAdError
import io.voodoo.adn.sdk.internal.service.constants.LOAD_TIMEOUT
import io.voodoo.adn.sdk.internal.service.controller.RequestAdController
import io.voodoo.adn.sdk.internal.service.interfaces.RequestAdCallback
import io.voodoo.adn.sdk.internal.service.manager.sdkInitializerInstance
import io.voodoo.adn.sdk.open.AdnAdPlacement
import io.voodoo.adn.sdk.open.AdnAdRequest
import io.voodoo.adn.sdk.open.AdnFullscreenAd
import io.voodoo.adn.sdk.open.AdnFullscreenAdListener
import kotlinx.coroutines.Job

/**
 * The app's interstitial or rewarded ad: requests the ad, then loads and shows it through
 * [FullscreenAd], forwarding its events to the app's listener. Only a rewarded ad rewards.
 */
internal class FullscreenAdHandler(
    private val activity: Activity,
    private val adPlacement: AdnAdPlacement,
) : AdnFullscreenAd, RequestAdCallback, FullscreenAd.Listener {

    private var listener: AdnFullscreenAdListener? = null
    private var fullscreenAd: FullscreenAd? = null
    /**
     * Set only by onLoad and cleared by show and destroy.
     */
    private var isReady = false
    private var requestJob: Job? = null

    override fun setListener(listener: AdnFullscreenAdListener?) {
        this.listener = listener
    }

    /**
     * With no SDK initialization the failure is reported at once and no request starts.
     */
    override fun load(request: AdnAdRequest) {
        if (!sdkInitializerInstance().isInitialized()) {
            listener?.onAdLoadFailed(AdError.SDK_NOT_INIT.toAdnAdError())
            return
        }
        requestJob = RequestAdController(this).execute(request)
    }

    /** True once loaded, until shown or destroyed. */
    override fun canShow(): Boolean = isReady

    /**
     * Showing before load finishes, or a second time, reports SHOW_AD_ERROR instead of calling the
     * ad.
     */
    override fun show() {
        val ad = fullscreenAd
        if (!isReady || ad == null) {
            listener?.onAdShowFailed(AdError.SHOW_AD_ERROR.toAdnAdError())
            return
        }
        // Cleared before the ad shows, so canShow turns false at once and a repeated show call
        // fails.
        isReady = false
        ad.show()
    }

    /**
     * Cancels a pending request and releases the current ad; calling it twice is harmless because
     * both fields are nulled or cleared.
     */
    override fun destroy() {
        requestJob?.cancel()
        isReady = false
        fullscreenAd?.destroy()
        fullscreenAd = null
    }

    /**
     * The destroy call also cancels requestJob and clears isReady, so the new ad starts out not
     * ready.
     */
    override fun onRequestAdSuccess(data: AdInfo) {
        // A new load replaces the previous ad.
        destroy()
        fullscreenAd = FullscreenAd(activity, data, this).apply { load(LOAD_TIMEOUT) }
    }

    override fun onRequestAdFailed(error: AdError) {
        listener?.onAdLoadFailed(error.toAdnAdError())
    }

    override fun onLoad() {
        isReady = true
        listener?.onAdLoaded(this)
    }

    /**
     * The message is dropped; the app only sees LOAD_AD_ERROR.
     */
    override fun onLoadError(message: String?) {
        listener?.onAdLoadFailed(AdError.LOAD_AD_ERROR.toAdnAdError())
    }

    override fun onLoadTimeout() {
        listener?.onAdLoadFailed(AdError.LOAD_TIMEOUT.toAdnAdError())
    }

    override fun onShow() {
        listener?.onAdShown()
    }

    override fun onShowError(message: String?) {
        listener?.onAdShowFailed(AdError.SHOW_AD_ERROR.toAdnAdError())
    }

    override fun onClick() {
        listener?.onAdClicked()
    }

    override fun onImpression() {
        listener?.onAdImpression()
    }

    /**
     * An interstitial also completes but never gets onAdRewarded.
     */
    override fun onComplete() {
        if (adPlacement == AdnAdPlacement.REWARDED) listener?.onAdRewarded()
    }

    override fun onDismiss() {
        listener?.onAdClosed()
    }
}
