/*
 * Immutable pairing of a connection's metered flag with its ConnectionType.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

class ConnectionInfo(val isMetered: Boolean, val type: ConnectionType)
