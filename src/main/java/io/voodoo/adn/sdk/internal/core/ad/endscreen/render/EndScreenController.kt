package io.voodoo.adn.sdk.internal.core.ad.endscreen.render

import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import kotlinx.coroutines.flow.Flow

internal interface EndScreenController : EndScreenInteractor, Destroyable {
    val event: Flow<EndScreenEvent>

    fun attachRender(endScreenRenderer: EndScreenRenderer, lifecycle: Lifecycle)

    suspend fun load()
    suspend fun show()
    fun renderingState(): RenderState

    /**
     * After a click elsewhere in the ad, the close button takes its after-click size.
     */
    fun resetCloseClickSizeRatio()
}
