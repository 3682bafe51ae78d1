/*
 * Contract the composite activity uses: it reads the orientation, attaches its renderer with the
 * lifecycle, runs the ad and collects its event flow.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.fullscreen.FullscreenAdController
import kotlinx.coroutines.flow.Flow

internal interface CompositeFullscreenAdController : FullscreenAdController {
    val event: Flow<CompositeFullscreenAdEvent>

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
