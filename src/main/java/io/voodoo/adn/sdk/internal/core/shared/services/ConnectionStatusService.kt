package io.voodoo.adn.sdk.internal.core.shared.services

import io.voodoo.adn.sdk.internal.core.shared.utils.applicationContext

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

/**
 * Created on first use with the application context, so one callback serves the whole process.
 */
private val Instance by lazy {
    ConnectionStatusServiceImpl(
        context = applicationContext()
    )
}

internal fun ConnectionStatusService(): ConnectionStatusService = Instance
