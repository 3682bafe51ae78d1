package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.open.AdnAdError

/**
 * This when has no else branch, so a new AdError entry fails to compile until it is mapped here.
 */
internal fun AdError.toAdnAdError(): AdnAdError =
    when (this) {
        AdError.SDK_NOT_INIT -> AdnAdError.SDK_NOT_INITIALIZED
        AdError.LOAD_TIMEOUT -> AdnAdError.TIMEOUT
        AdError.BAD_AD_REQUEST,
        AdError.PARSE_RESPONSE_ERROR,
        -> AdnAdError.BAD_REQUEST
        AdError.LOAD_AD_ERROR,
        AdError.SHOW_AD_ERROR,
        AdError.UNKNOWN_AD_ERROR,
        -> AdnAdError.INTERNAL_ERROR
    }

/**
 * Why an ad request, load or show failed inside the SDK; mapped to the public error above.
 */
internal enum class AdError {
    SDK_NOT_INIT,
    LOAD_TIMEOUT,
    BAD_AD_REQUEST,
    PARSE_RESPONSE_ERROR,
    LOAD_AD_ERROR,
    SHOW_AD_ERROR,
    UNKNOWN_AD_ERROR,
}
