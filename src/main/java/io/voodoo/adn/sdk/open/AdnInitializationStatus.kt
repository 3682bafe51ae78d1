package io.voodoo.adn.sdk.open

/**
 * State of the SDK initialization.
 */
enum class AdnInitializationStatus {
    NOT_INITIALIZED,
    INITIALIZING,
    INITIALIZED_SUCCESS,
    INITIALIZED_FAILURE,
}
