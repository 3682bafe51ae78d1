package io.voodoo.adn.sdk.open

/**
 * Errors reported to the app's listeners and inside bid token errors.
 */
enum class AdnAdError {
    SDK_NOT_INITIALIZED,
    SDK_INIT_FAILURE,
    BID_TOKEN_ERROR,
    BAD_REQUEST,
    TIMEOUT,
    INTERNAL_ERROR,
}
