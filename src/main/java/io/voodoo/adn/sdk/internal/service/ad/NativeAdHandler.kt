/*
 * Drives one native ad for the app. load checks SDK initialization and starts a
 * RequestAdController job. On success a NativeAd is built and loaded with LOAD_TIMEOUT. NativeAd's
 * events are forwarded to the app's AdnNativeAdListener as AdError values. Unlike the fullscreen
 * handler there is no ready flag: adInfo and bind simply act on whatever NativeAd is current.
 */
package io.voodoo.adn.sdk.internal.service.ad

import android.app.Activity
import io.voodoo.adn.sdk.internal.core.nativead.NativeAd
import io.voodoo.adn.sdk.internal.domain.model.AdError
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import io.voodoo.adn.sdk.internal.domain.model.toAdnAdError
import io.voodoo.adn.sdk.internal.service.constants.LOAD_TIMEOUT
import io.voodoo.adn.sdk.internal.service.controller.RequestAdController
import io.voodoo.adn.sdk.internal.service.interfaces.RequestAdCallback
import io.voodoo.adn.sdk.internal.service.manager.sdkInitializerInstance
import io.voodoo.adn.sdk.open.AdnAdRequest
import io.voodoo.adn.sdk.open.AdnNativeAd
import io.voodoo.adn.sdk.open.AdnNativeAdInfo
import io.voodoo.adn.sdk.open.AdnNativeAdListener
import io.voodoo.adn.sdk.open.AdnNativeAdViewBinder
import kotlinx.coroutines.Job

/**
 * The app's native ad: requests the ad, then loads, binds and tracks it through [NativeAd],
 * forwarding its events to the app's listener.
 */
internal class NativeAdHandler(
    private val activity: Activity,
) : AdnNativeAd, RequestAdCallback, NativeAd.Listener {

    private var listener: AdnNativeAdListener? = null
    private var nativeAd: NativeAd? = null
    private var requestJob: Job? = null

    override fun setListener(listener: AdnNativeAdListener?) {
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

    /**
     * Null until a request succeeds, and again after destroy.
     */
    override fun adInfo(): AdnNativeAdInfo? = nativeAd?.adInfo()

    /**
     * Does nothing while no ad exists.
     */
    override fun bind(binder: AdnNativeAdViewBinder) {
        nativeAd?.bind(binder)
    }

    override fun destroy() {
        requestJob?.cancel()
        nativeAd?.destroy()
        nativeAd = null
    }

    /**
     * Only the previous ad is destroyed here; requestJob is left as it is.
     */
    override fun onRequestAdSuccess(data: AdInfo) {
        // A new load replaces the previous ad.
        nativeAd?.destroy()
        nativeAd = NativeAd(activity, data, this).apply { load(LOAD_TIMEOUT) }
    }

    override fun onRequestAdFailed(error: AdError) {
        listener?.onAdLoadFailed(error.toAdnAdError())
    }

    override fun onLoad() {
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

    /**
     * The app's listener has no shown callback, so this event is ignored.
     */
    override fun onShow() = Unit

    override fun onShowError() {
        listener?.onAdShowFailed(AdError.SHOW_AD_ERROR.toAdnAdError())
    }

    override fun onClick() {
        listener?.onAdClicked()
    }

    override fun onImpression() {
        listener?.onAdImpression()
    }
}
