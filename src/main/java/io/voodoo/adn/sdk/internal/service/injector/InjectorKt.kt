/*
 * Lazily creates one shared injector on first access, exposing it and its local data service.
 */
package io.voodoo.adn.sdk.internal.service.injector

import io.voodoo.adn.sdk.internal.data.api.LocalDataServiceImpl

private val instance by lazy { SdkDefaultInjector() }

internal fun sdkInjectorInstance(): SdkInjector = instance

internal fun localDataInstance(): LocalDataServiceImpl = instance.localDataService
