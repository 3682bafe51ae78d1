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
