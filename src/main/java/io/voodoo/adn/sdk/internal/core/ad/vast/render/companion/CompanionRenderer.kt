/*
 * View side of the companion. The controller hands it the interactor, the lifecycle and the layout
 * config in that order. It then awaits load with the companion model and show, and reads the
 * renderer's state back.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.companion

import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastCompanionModel
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.utils.LifecycleAware
import io.voodoo.adn.sdk.internal.domain.model.AdFeatureConfig

internal interface CompanionRenderer : Destroyable, LifecycleAware {
    fun setInteractor(companionInteractor: CompanionInteractor)
    fun applyLayoutConfig(config: AdRenderConfig)
    suspend fun load(model: VastCompanionModel, config: AdFeatureConfig)
    fun renderingState(): RenderState
    fun adjustClickSizeRatioAfterClick()
    suspend fun show()
}
