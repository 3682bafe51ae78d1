/*
 * Adapts a ConnectionStatusService, created privately per instance, to NetworkStateService by
 * passing each call through to it.
 */
package io.voodoo.adn.sdk.internal.domain.service

import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionInfo
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionStatusService

internal class NetworkStateServiceImpl : NetworkStateService {
    private val networkService: ConnectionStatusService = ConnectionStatusService()

    override suspend fun currentConnectionInfo(): ConnectionInfo? =
        networkService.currentConnectionInfo()

    /**
     * Returns "offline" when there is no connection info or its type or value is null, so callers
     * always get a string.
     */
    override suspend fun currentConnectionType(): String =
        networkService.currentConnectionInfo()?.type?.value ?: "offline"

    override fun isNetworkAvailable(): Boolean =
        networkService.isNetworkAvailable()
}
