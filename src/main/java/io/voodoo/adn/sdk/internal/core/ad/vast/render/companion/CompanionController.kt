package io.voodoo.adn.sdk.internal.core.ad.vast.render.companion

import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import kotlinx.coroutines.flow.Flow

internal interface CompanionController : CompanionInteractor, Destroyable {
    val event: Flow<VastCompanionEvent>

    fun attachRender(companionRenderer: CompanionRenderer, lifecycle: Lifecycle)

    suspend fun load()
    suspend fun show()
    fun renderingState(): RenderState

    /**
     * After a click on the linear, the close button takes its after-click size.
     */
    fun resetCloseClickSizeRatio()
}
