package io.voodoo.adn.sdk.open

/**
 * The mediation that calls the SDK; its value is sent with tracking events.
 */
enum class AdnMediationType(val value: String) {
    UNKNOWN("unknown"),
    ADMOB("admob"),
    MAX("max"),
    CUSTOM("custom"),
}
