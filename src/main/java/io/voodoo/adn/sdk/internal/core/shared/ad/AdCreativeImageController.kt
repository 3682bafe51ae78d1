/*
 * Loads a static image creative: it fetches the file for the given content through the repository,
 * then renders it into an image view. The view is built from the context, and this controller
 * registers itself as the view's listener, so clicks and display events reach the interactor. The
 * render state moves from PROGRESS to FAIL or to the mapped render result, and destroy resets it
 * to NONE.
 */
package io.voodoo.adn.sdk.internal.core.shared.ad

import android.content.Context
import android.view.View

import io.voodoo.adn.sdk.internal.core.shared.constants.AdViewTags
import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate
import io.voodoo.adn.sdk.internal.core.shared.model.toRenderState
import io.voodoo.adn.sdk.internal.core.shared.repository.AdCreativeRepository
import io.voodoo.adn.sdk.internal.core.shared.repository.adCreativeRepository
import io.voodoo.adn.sdk.internal.core.shared.ui.AdImageView
import io.voodoo.adn.sdk.internal.core.shared.ui.AdImageViewImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.AdImageViewListener

class AdCreativeImageController(
    context: Context,
    private val content: String,
    private val interactor: AdCreativeInteractor,
    private val repository: AdCreativeRepository = adCreativeRepository()
) : AdCreativeController, AdImageViewListener {

    /**
     * The context is only used to build this view and is not kept as a field.
     */
    private val viewController: AdImageView = AdImageViewImpl(context)
    private var renderState = RenderState.NONE

    init {
        // Without this registration, onClicked and onDisplayed would never be called.
        viewController.setListener(this)

        viewController.setTag(AdViewTags.CREATIVE_IMAGE_TAG)
    }

    override suspend fun load(): Result<Unit, String> {
        renderState = RenderState.PROGRESS
        // Fetch the creative file first, then render it into the image view
        return when (val result = repository.getOrLoadCreativeFile(content)) {
            is Result.Failure -> {
                // Set here directly because rendering never runs when the fetch fails; the failure
                // is passed on as its string form.
                renderState = RenderState.FAIL
                Result.Failure(result.stringValue())
            }

            is Result.Success -> {
                // The render result becomes both the return value and the source of the new render
                // state.
                viewController.render(result.value).also {
                    renderState = it.toRenderState()
                }
            }
        }
    }

    override fun renderingState(): RenderState = renderState

    override fun show() {
        viewController.show()
    }

    override fun creativeView(): View = viewController.adView()

    override fun destroy() {
        renderState = RenderState.NONE
        viewController.destroy()
    }

    /**
     * The coordinate may be null and is forwarded unchanged, tagged as a static creative.
     */
    override fun onClicked(coordinate: XYCoordinate?) {
        interactor.onCreativeClick(AssetType.AD_CREATIVE_STATIC, coordinate)
    }

    override fun onDisplayed() {
        interactor.onCreativeDisplayed()
    }
}
