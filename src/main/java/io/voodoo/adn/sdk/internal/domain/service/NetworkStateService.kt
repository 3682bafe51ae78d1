/*
 * Contract for querying connectivity: connection info and type are suspending, while the
 * availability check is synchronous.
 */
package io.voodoo.adn.sdk.internal.domain.service

import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionInfo

interface NetworkStateService {
    suspend fun currentConnectionInfo(): ConnectionInfo?
    suspend fun currentConnectionType(): String
    fun isNetworkAvailable(): Boolean
}
