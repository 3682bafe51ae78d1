/*
 * Builds a bid token for an ad placement and hands it to the caller's AdnBidTokenCallback. execute
 * launches a coroutine on the injected scope (IO dispatcher by default), waits for SDK
 * initialization to finish, then asks the repository to build the token. Success and failure both
 * end in the same onComplete method; a failure passes a string made by buildBidTokenError instead
 * of a token.
 */
package io.voodoo.adn.sdk.internal.service.controller

import io.voodoo.adn.sdk.internal.data.repository.buildBidTokenError
import io.voodoo.adn.sdk.internal.data.utils.CallResult
import io.voodoo.adn.sdk.internal.domain.repository.BidTokenRepository
import io.voodoo.adn.sdk.internal.service.injector.SdkInjector
import io.voodoo.adn.sdk.internal.service.injector.sdkInjectorInstance
import io.voodoo.adn.sdk.internal.service.manager.SdkInitializer
import io.voodoo.adn.sdk.internal.service.manager.sdkInitializerInstance
import io.voodoo.adn.sdk.open.AdnAdError
import io.voodoo.adn.sdk.open.AdnAdPlacement
import io.voodoo.adn.sdk.open.AdnBidTokenCallback
import io.voodoo.adn.sdk.open.AdnInitializationStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BidTokenController(
    private val bidTokenLoadCallback: AdnBidTokenCallback,
    private val sdkInitializer: SdkInitializer = sdkInitializerInstance(),
    private val sdkInjector: SdkInjector = sdkInjectorInstance(),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) {
    /**
     * The repository is resolved on first use, which in execute comes only after initialization
     * has been awaited.
     */
    private val repository: BidTokenRepository by lazy {
        sdkInjector.getBidTokenRepository()
    }
    private val startTime = System.currentTimeMillis()

    @Suppress("ReturnCount")
    fun execute(adPlacement: AdnAdPlacement) {
        scope.launch {
            sdkInitializer.awaitInitializationComplete()
                .run {
                    // Any status other than INITIALIZED_SUCCESS ends the coroutine early with an
                    // init-failure error, and no token is built.
                    if (this != AdnInitializationStatus.INITIALIZED_SUCCESS) {
                        onError(AdnAdError.SDK_INIT_FAILURE.toString())
                        return@launch
                    }
                }

            // An error whose exception has no message falls back to the generic BID_TOKEN_ERROR
            // name.
            when (val result = repository.buildBidToken(adPlacement)) {
                is CallResult.Success -> onSuccess(result.value)
                is CallResult.Error -> onError(result.exception.message ?: AdnAdError.BID_TOKEN_ERROR.toString())
            }
        }
    }

    private fun onSuccess(bidToken: String) {
        bidTokenLoadCallback.onComplete(bidToken)
    }

    private fun onError(message: String) {
        bidTokenLoadCallback.onComplete(buildBidTokenError(message))
    }
}
