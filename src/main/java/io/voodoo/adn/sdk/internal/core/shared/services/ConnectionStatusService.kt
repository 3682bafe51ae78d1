package io.voodoo.adn.sdk.internal.core.shared.services

/**
 * Service listening to the network connection status
 */
internal interface ConnectionStatusService {
    /**
     * Info about the current connection
     */
    fun currentConnectionInfo(): ConnectionInfo?

    /**
     * Suspends until a connection is available
     */
    suspend fun awaitConnection(): ConnectionInfo

    /**
     * Info about the current network status.
     */
    fun isNetworkAvailable(): Boolean
}
