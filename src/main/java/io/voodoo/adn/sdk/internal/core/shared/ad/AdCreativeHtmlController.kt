/*
 * Loads an HTML creative through an MRAID controller, which defaults to an interstitial placement,
 * and exposes its view, render state and lifecycle to callers. From construction onward, the
 * controller's events are collected in the given scope, which defaults to the main dispatcher, and
 * each one is turned into an interactor call. load moves the state through PROGRESS to a value
 * mapped from the controller's result, and destroy resets it to NONE.
 */
package io.voodoo.adn.sdk.internal.core.shared.ad

import android.content.Context
import android.view.View

import io.voodoo.adn.sdk.internal.core.ad.mraid.model.MraidPlacementType
import io.voodoo.adn.sdk.internal.core.ad.mraid.render.MraidAdController
import io.voodoo.adn.sdk.internal.core.ad.mraid.render.MraidAdControllerEvent
import io.voodoo.adn.sdk.internal.core.ad.mraid.render.MraidAdControllerImpl
import io.voodoo.adn.sdk.internal.core.shared.constants.AdViewTags
import io.voodoo.adn.sdk.internal.core.shared.model.AdWebConfig
import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.model.toRenderState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AdCreativeHtmlController(
    private val context: Context,
    private val content: String,
    private val config: AdWebConfig,
    private val interactor: AdCreativeInteractor,
    private val viewController: MraidAdController = MraidAdControllerImpl(
        context,
        MraidPlacementType.Interstitial,
        config
    ),
    scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : AdCreativeController {

    /**
     * NONE before load and after destroy, PROGRESS while load is suspended, otherwise whatever the
     * last load result maps to.
     */
    private var renderState = RenderState.NONE

    /**
     * Collection starts here rather than in load, so events the controller emits at any point
     * after construction still reach the interactor.
     */
    init {
        // Forward MRAID controller events to the creative interactor
        viewController.event
            .onEach { event ->
                when (event) {
                    is MraidAdControllerEvent.ClickThrough -> {
                        // Only the asset type is reported here; unlike the image controller, no
                        // click coordinate is passed on.
                        interactor.onCreativeClick(AssetType.AD_CREATIVE_MRAID)
                    }

                    MraidAdControllerEvent.Dismiss -> {
                        interactor.onCreativeClose()
                    }

                    MraidAdControllerEvent.Impression -> {
                        interactor.onCreativeDisplayed()
                    }
                }
            }
            .launchIn(scope)

        viewController.setTag(AdViewTags.CREATIVE_HTML_TAG)
    }

    /**
     * The controller's result is returned unchanged, and the render state is derived from that
     * same result.
     */
    override suspend fun load(): Result<Unit, String> {
        renderState = RenderState.PROGRESS
        return viewController.load(content).also {
            renderState = it.toRenderState()
        }

    }

    override fun renderingState(): RenderState = renderState

    override fun show() {
        viewController.show()
    }

    override fun creativeView(): View = viewController.adView()

    override fun destroy() {
        // Reset before the controller is released, so renderingState reads NONE from here on.
        renderState = RenderState.NONE
        viewController.destroy()
    }
}
