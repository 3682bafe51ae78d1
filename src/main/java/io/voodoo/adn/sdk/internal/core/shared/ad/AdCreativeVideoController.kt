/*
 * Drives a video ad creative: load resolves the content through the repository into a local file,
 * show hands that file to a video view built at construction, and view events are passed on to the
 * interactor. The render state moves from NONE to PROGRESS, then to SUCCESS or FAIL during load,
 * and back to NONE on destroy. A click is remembered so that, under forced skip, the end of
 * playback can still close the ad. Load must finish before show for the view to get a file.
 */
package io.voodoo.adn.sdk.internal.core.shared.ad

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.shared.constants.AdViewTags
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.PlaybackProgress
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate
import io.voodoo.adn.sdk.internal.core.shared.repository.AdCreativeRepository
import io.voodoo.adn.sdk.internal.core.shared.repository.adCreativeRepository
import io.voodoo.adn.sdk.internal.core.shared.ui.AdVideoView
import io.voodoo.adn.sdk.internal.core.shared.ui.AdVideoViewImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.AdVideoViewListener
import java.io.File

internal class AdCreativeVideoController(
    context: Context,
    private val content: String,
    private val renderConfig: AdRenderConfig,
    private val interactor: AdCreativeInteractor,
    private val repository: AdCreativeRepository = adCreativeRepository(),
) : AdCreativeController, AdVideoViewListener {

    /**
     * Set only by a successful load; otherwise it stays null and show passes it on as is.
     */
    private var file: File? = null
    /**
     * The view reports back to this controller as its listener, so the playback callbacks below
     * come from this view.
     */
    private val viewController: AdVideoView = AdVideoViewImpl(context).also {
        it.setListener(this)

        it.setTag(AdViewTags.CREATIVE_VIDEO_TAG)
        it.applyLayoutConfig(renderConfig)
    }

    private var renderState: RenderState = RenderState.NONE
    /**
     * Set to true on the first click and never reset, not even by destroy.
     */
    private var creativeClicked = false

    override suspend fun load(): Result<Unit, String> {
        renderState = RenderState.PROGRESS

        // A failure keeps only the error's string form, and a success stores the file before the
        // state moves to SUCCESS.
        return when (val result = repository.getOrLoadCreativeFile(content)) {
            is Result.Failure -> {
                renderState = RenderState.FAIL
                Result.Failure(result.stringValue())
            }

            is Result.Success -> {
                file = result.value
                renderState = RenderState.SUCCESS
                Result.Success(Unit)
            }
        }
    }

    override fun renderingState(): RenderState {
        return renderState
    }

    override fun show() {
        viewController.show(file)
    }

    override fun creativeView(): View {
        return viewController.adView()
    }

    override fun onClicked(xyCoordinate: XYCoordinate?) {
        creativeClicked = true

        interactor.onCreativeClick(
            assetType = AssetType.AD_CREATIVE_VIDEO,
            xyCoordinate = xyCoordinate,
        )
    }

    override fun onDisplayed() {
        interactor.onCreativeDisplayed()
    }

    override fun onIsPlaying(isPlaying: Boolean) {
        // no op
    }

    override fun onMuteChange(mute: Boolean) {
        // no op
    }

    /**
     * Only Finished can close the ad; other progress values and null are ignored.
     */
    override fun onProgress(progress: PlaybackProgress?) {
        if (progress is PlaybackProgress.Finished && canAutoClose()) {
            interactor.onCreativeClose()
        }
    }

    override fun onError(error: String?) {
        interactor.onCreativeError(error)
    }

    /**
     * With forceSkip false, the end of playback always closes the ad; with forceSkip true and no
     * click, this returns false, so the ad stays open.
     */
    private fun canAutoClose(): Boolean {
        return renderConfig.forceSkip.not() || creativeClicked
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        viewController.registerLifeCycle(lifecycle)
    }

    /**
     * Resets the state to NONE but keeps the file and the click flag.
     */
    override fun destroy() {
        renderState = RenderState.NONE
        viewController.destroy()
    }
}
