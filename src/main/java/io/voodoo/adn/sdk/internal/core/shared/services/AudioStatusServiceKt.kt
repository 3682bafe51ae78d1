package io.voodoo.adn.sdk.internal.core.shared.services

import io.voodoo.adn.sdk.internal.core.shared.utils.applicationContext

internal fun AudioStatusService(): AudioStatusService = getInstance()

/**
 * Created once on first use; every caller shares its listeners and flow.
 */
private val Instance by lazy {
    AudioStatusServiceImpl(
        context = applicationContext(),
    )
}

private fun getInstance(): AudioStatusServiceImpl {
    return Instance
}
