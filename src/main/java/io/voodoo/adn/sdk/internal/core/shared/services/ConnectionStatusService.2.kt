package io.voodoo.adn.sdk.internal.core.shared.services

import io.voodoo.adn.sdk.internal.core.shared.utils.applicationContext

/**
 * Created on first use with the application context, so one callback serves the whole process.
 */
private val Instance by lazy {
    ConnectionStatusServiceImpl(
        context = applicationContext()
    )
}

internal fun ConnectionStatusService(): ConnectionStatusService = Instance
