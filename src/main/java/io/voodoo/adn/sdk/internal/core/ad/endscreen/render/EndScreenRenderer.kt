/*
 * Declares what the end-screen controller needs from a renderer. At attach, the controller calls
 * setInteractor, then registerLifeCycle from LifecycleAware, then applyLayoutConfig. After that it
 * uses render, show and renderingState.
 */
package io.voodoo.adn.sdk.internal.core.ad.endscreen.render

import io.voodoo.adn.sdk.internal.core.ad.endscreen.model.EndScreenModel
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.utils.LifecycleAware
import io.voodoo.adn.sdk.internal.domain.model.AdFeatureConfig

internal interface EndScreenRenderer : Destroyable, LifecycleAware {
    suspend fun render(endScreen: EndScreenModel)

    suspend fun show()
    fun renderingState(): RenderState
    fun applyLayoutConfig(
        config: AdRenderConfig,
        featureConfig: AdFeatureConfig,
    )

    /**
     * Called from the controller's resetCloseClickSizeRatio, right before it marks the click as
     * tracked.
     */
    fun adjustClickSizeRatioAfterClick()
    fun setInteractor(endScreenInteractor: EndScreenInteractor)
}
