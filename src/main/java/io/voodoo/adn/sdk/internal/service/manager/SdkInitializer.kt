/*
 * Defines SDK startup: run initialization once, check or await its result, and register a listener
 * for success. The callback parameter defaults to null, so callers may omit it.
 */
package io.voodoo.adn.sdk.internal.service.manager

import android.content.Context

import io.voodoo.adn.sdk.open.AdnInitializationCallback
import io.voodoo.adn.sdk.open.AdnInitializationStatus
import io.voodoo.adn.sdk.open.AdnMediationType
import io.voodoo.adn.sdk.open.OnSdkInitializedListener

internal interface SdkInitializer {
    fun initialize(
        context: Context,
        mediationType: AdnMediationType,
        initializationCallback: AdnInitializationCallback? = null,
    )

    fun subscribeOnSdkInitialized(listener: OnSdkInitializedListener)

    fun isInitialized(): Boolean

    suspend fun awaitInitializationComplete(): AdnInitializationStatus
}
