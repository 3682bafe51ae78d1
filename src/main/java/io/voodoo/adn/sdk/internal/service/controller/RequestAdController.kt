/*
 * Requests an ad from the repository on the injected scope (IO dispatcher by default) and reports
 * the outcome to a RequestAdCallback on the main thread. The repository call finishes before the
 * switch to the main thread, so the callback never waits on network work. A success that carries a
 * null AdInfo is reported as a failure.
 */
package io.voodoo.adn.sdk.internal.service.controller

import io.voodoo.adn.sdk.internal.data.utils.CallResult
import io.voodoo.adn.sdk.internal.domain.model.AdError
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import io.voodoo.adn.sdk.internal.domain.repository.AdRepository
import io.voodoo.adn.sdk.internal.service.injector.sdkInjectorInstance
import io.voodoo.adn.sdk.internal.service.interfaces.RequestAdCallback
import io.voodoo.adn.sdk.open.AdnAdRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RequestAdController(
    private val requestAdCallback: RequestAdCallback,
    private val adRepository: AdRepository = sdkInjectorInstance().getAdRepository(),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) {
    /**
     * Returning the Job lets the caller cancel the request or wait for it.
     */
    fun execute(adRequest: AdnAdRequest): Job =
        scope.launch {
            val result: CallResult<AdInfo> = adRepository.requestAd(adRequest)
            // Callbacks are delivered on the main thread
            withContext(Dispatchers.Main) {
                when (result) {
                    is CallResult.Success -> onSuccess(result.value)
                    is CallResult.Error -> onError()
                }
            }
        }

    private fun onSuccess(adInfo: AdInfo?) {
        when (adInfo) {
            null -> {
                onError()
            }
            else -> {
                requestAdCallback.onRequestAdSuccess(adInfo)
            }
        }
    }

    /**
     * Every failure, including a null ad, reports PARSE_RESPONSE_ERROR, and the repository's
     * exception is not forwarded.
     */
    private fun onError() {
        requestAdCallback.onRequestAdFailed(AdError.PARSE_RESPONSE_ERROR)
    }
}
