/*
 * View side of the linear video. It first gets its interactor, then the render and feature
 * configs, and show suspends while it plays the given linear model. It also registers a lifecycle
 * and can be destroyed.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.linear

import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastLinearModel
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.utils.LifecycleAware
import io.voodoo.adn.sdk.internal.domain.model.AdFeatureConfig

internal interface LinearRenderer : Destroyable, LifecycleAware {
    fun setInteractor(linearInteractor: LinearInteractor)
    fun applyLayoutConfig(renderConfig: AdRenderConfig, featureConfig: AdFeatureConfig)
    suspend fun show(linear: VastLinearModel)
}
