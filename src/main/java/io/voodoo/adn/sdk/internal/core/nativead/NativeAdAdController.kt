/*
 * Contract for a native ad that loads its data, binds into the app's views through a binder,
 * exposes its info and events, and can be destroyed.
 */
package io.voodoo.adn.sdk.internal.core.nativead

import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.open.AdnNativeAdInfo
import io.voodoo.adn.sdk.open.AdnNativeAdViewBinder
import kotlinx.coroutines.flow.Flow

internal interface NativeAdAdController : Destroyable {
    val event: Flow<NativeAdEvent>

    /**
     * Failure carries the loader's message.
     */
    suspend fun load(): Result<Unit, String>

    fun bind(binder: AdnNativeAdViewBinder)

    fun adInfo(): AdnNativeAdInfo
}
