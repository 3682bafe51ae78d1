/*
 * Contract the VAST activity uses: it attaches the linear, companion and end-screen renderers with
 * one lifecycle, reads the orientation, then calls show and collects the event flow.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.vast

import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.ad.endscreen.render.EndScreenRenderer
import io.voodoo.adn.sdk.internal.core.ad.vast.render.companion.CompanionRenderer
import io.voodoo.adn.sdk.internal.core.ad.vast.render.linear.LinearRenderer
import io.voodoo.adn.sdk.internal.core.fullscreen.FullscreenAdController
import kotlinx.coroutines.flow.Flow

internal interface VastFullscreenAdController : FullscreenAdController {
    val event: Flow<VastFullscreenAdEvent>

    fun attachRenders(
        linearRenderer: LinearRenderer,
        companionRenderer: CompanionRenderer,
        endScreenRenderer: EndScreenRenderer,
        lifecycle: Lifecycle,
    )

    fun adOrientation(): Int?

    suspend fun show()
}
