/*
 * Reports an ad request's outcome: ad info on success, an error on failure.
 */
package io.voodoo.adn.sdk.internal.service.interfaces

import io.voodoo.adn.sdk.internal.domain.model.AdError
import io.voodoo.adn.sdk.internal.domain.model.AdInfo

internal interface RequestAdCallback {
    fun onRequestAdSuccess(data: AdInfo)

    fun onRequestAdFailed(error: AdError)
}
