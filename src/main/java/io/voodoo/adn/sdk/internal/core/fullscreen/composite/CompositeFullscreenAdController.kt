package io.voodoo.adn.sdk.internal.core.fullscreen.composite

import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import kotlinx.coroutines.flow.Flow

internal interface CompositeFullscreenAdController : Destroyable {
    val event: Flow<CompositeFullscreenAdEvent>

    /**
     * Parses the markup and loads every creative.
     */
    suspend fun load(): Result<Unit, String>
    fun canShow(): Boolean
    fun adOrientation(): Int?

    /**
     * Called by the activity, before [runAdController].
     */
    fun attachRender(render: CompositeFullscreenAdRenderer, lifecycle: Lifecycle)

    /**
     * Shows the first creative.
     */
    suspend fun runAdController()
}
