package io.voodoo.adn.sdk.internal.core.shared.services

/**
 * value is the connection type string sent with requests.
 */
enum class ConnectionType(val value: String) {
    WIFI("wifi"),
    Ethernet("ethernet"),
    Mobile2g("2g"),
    Mobile3g("3g"),
    Mobile4g("4g"),
    Mobile5g("5g"),
    MobileUnknown("mobile"),
    Unknown("unknown"),
}
