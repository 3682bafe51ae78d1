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

// Named apart from the getter of Instance, which is also getInstance() on the JVM.
@JvmName("instance")
private fun getInstance(): AudioStatusServiceImpl {
    return Instance
}
