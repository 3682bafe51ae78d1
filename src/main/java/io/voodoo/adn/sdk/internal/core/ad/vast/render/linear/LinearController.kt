/*
 * Contract of the linear video controller: it takes the renderer's callbacks as LinearInteractor,
 * exposes position, events and a playing flag, and shows once a renderer is attached.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.linear

import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal interface LinearController : LinearInteractor, Destroyable {
    val playerPositionMillis: Int
    val event: Flow<VastLinearEvent>
    val isPlaying: StateFlow<Boolean>

    fun attachRender(linearRender: LinearRenderer, lifecycle: Lifecycle)

    suspend fun show()
}
