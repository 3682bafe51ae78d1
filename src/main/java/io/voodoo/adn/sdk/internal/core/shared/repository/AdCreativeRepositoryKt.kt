package io.voodoo.adn.sdk.internal.core.shared.repository

import io.voodoo.adn.sdk.internal.core.shared.services.httpClientInstance
import io.voodoo.adn.sdk.internal.core.shared.utils.applicationContext

internal fun adCreativeRepository(): AdCreativeRepository = getInstance()

/**
 * Built on first use, so applicationContext() and httpClientInstance() must be ready before the
 * first call.
 */
private val Instance: AdCreativeRepositoryImpl by lazy {
    AdCreativeRepositoryImpl(
        appContext = applicationContext(),
        httpClient = httpClientInstance(),
    )
}

// Named apart from the getter of Instance, which is also getInstance() on the JVM.
@JvmName("instance")
private fun getInstance(): AdCreativeRepositoryImpl {
    return Instance
}
