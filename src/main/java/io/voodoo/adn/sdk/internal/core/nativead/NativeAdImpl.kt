/*
 * Adapts a NativeAdAdController to the NativeAd contract using a main-thread coroutine scope:
 * controller events are forwarded to the listener, and load and bind run as coroutines until
 * destroy.
 */
package io.voodoo.adn.sdk.internal.core.nativead

import android.app.Activity
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import io.voodoo.adn.sdk.open.AdnNativeAdInfo
import io.voodoo.adn.sdk.open.AdnNativeAdViewBinder
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class NativeAdImpl(
  activity: Activity,
  params: AdInfo,
  override var listener: NativeAd.Listener?
): NativeAd {

  private val scope = CoroutineScope(Dispatchers.Main)

  private val adController: NativeAdAdController = NativeAdAdControllerImpl(
    activity,
    params,
  ).apply {
    // Collection starts at construction and ends when destroy cancels the scope.
    event.onEach { onNativeEvent(it) }.launchIn(scope)
  }

  /**
   * run { } discards the launched Job so the method returns Unit.
   */
  override fun load(timeout: Duration) = scope.launch {
    // A null from withTimeoutOrNull means the timeout elapsed; the default Duration.INFINITE never
    // expires.
    when (val result = withTimeoutOrNull(timeout) { adController.load() }) {
      is Result.Success -> listener?.onLoad()
      is Result.Failure -> listener?.onLoadError(result.stringValue())
      null -> listener?.onLoadTimeout()
    }
  }.run { }

  override fun bind(binder: AdnNativeAdViewBinder) = scope.launch {
    adController.bind(binder)
  }.run { }

  override fun adInfo(): AdnNativeAdInfo = adController.adInfo()

  // region Private methods

  private fun onNativeEvent(event: NativeAdEvent) {
    // Error details are dropped, and every Error becomes onShowError.
    when(event) {
      NativeAdEvent.Impression -> listener?.onImpression()
      NativeAdEvent.Shown -> listener?.onShow()
      NativeAdEvent.ClickThrough -> listener?.onClick()
      is NativeAdEvent.Error -> listener?.onShowError()
    }
  }

  // endregion

  override fun destroy() {
    // Cancel first so pending load results and later events no longer reach the listener.
    scope.cancel()
    adController.destroy()
  }
}
