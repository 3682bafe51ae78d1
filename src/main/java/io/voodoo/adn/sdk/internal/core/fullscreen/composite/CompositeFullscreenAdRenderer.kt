/*
 * View side of a composite ad. It receives the interactor, the lifecycle and the layout config,
 * holds one view per creative and switches the visible one by index. After a click it adjusts its
 * click size ratio.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

import android.view.View
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.utils.LifecycleAware

internal interface CompositeFullscreenAdRenderer : Destroyable, LifecycleAware {
    fun applyLayoutConfig(config: AdRenderConfig)
    fun setInteractor(adInteractor: CompositeFullscreenAdInteractor)

    /**
     * The views in creative order; the first one is shown.
     */
    fun attachCreatives(creatives: List<View>)
    fun showCreative(creativeIndex: Int)
    fun adjustClickSizeRatioAfterClick()
}
