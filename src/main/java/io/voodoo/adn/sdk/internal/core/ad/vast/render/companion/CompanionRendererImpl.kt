/*
 * A ConstraintLayout that shows a VAST companion creative with a countdown dismiss button and a
 * privacy button on top. load picks an image or HTML controller and puts its view into the content
 * frame, hidden. show then starts the countdown and asks that controller to show. The controller
 * reports events back through the AdCreativeInteractor methods, and each one is forwarded to the
 * CompanionInteractor. destroy hides the view, empties the frame and releases the controller, so
 * renderingState falls back to FAIL afterwards.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.companion

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle

import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastResource
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastCompanionModel
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeController
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeHtmlController
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeImageController
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeInteractor
import io.voodoo.adn.sdk.internal.core.shared.constants.AdViewTags
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.toAdWebConfig
import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate
import io.voodoo.adn.sdk.internal.core.shared.ui.CountdownButton
import io.voodoo.adn.sdk.internal.core.shared.ui.CountdownButtonImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.GenericIconButton
import io.voodoo.adn.sdk.internal.core.shared.ui.GenericIconButtonImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.alignChild
import io.voodoo.adn.sdk.internal.core.shared.ui.detachFromParent
import io.voodoo.adn.sdk.internal.core.shared.utils.secondToMillis
import io.voodoo.adn.sdk.internal.domain.model.AdFeatureConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

internal class CompanionRendererImpl @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, set, defStyleAttr), CompanionRenderer, AdCreativeInteractor {

    /**
     * Stays null until setInteractor is called, and every forward uses a safe call, so events that
     * arrive earlier are dropped.
     */
    private var interactor: CompanionInteractor? = null
    /**
     * Set by load and cleared by destroy; show and renderingState act on it only while it is
     * non-null.
     */
    private var creativeController: AdCreativeController? = null

    /**
     * Runs on the main dispatcher and is cancelled in destroy.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private val dismissButton: CountdownButton
    private val infoButton: GenericIconButton
    private val resourceContainer: FrameLayout

    init {
        inflate(context, R.layout.adn__view_companion_renderer, this)

        dismissButton = findViewById<CountdownButtonImpl>(R.id.adn__companionCloseButton).also {
            // A tap on the close button takes the same path as a close reported by the creative,
            // so both reach onDismiss.
            it.setOnClick {
                onCreativeClose()
            }
        }
        resourceContainer = findViewById(R.id.adn__companionContentLayout)
        infoButton = findViewById<GenericIconButtonImpl>(R.id.adn__companionPrivacyButton).also {
            it.setOnClick { interactor?.onPrivacyClick() }
        }
    }

    override fun setInteractor(companionInteractor: CompanionInteractor) {
        interactor = companionInteractor
    }

    override fun applyLayoutConfig(config: AdRenderConfig) {
        setBackgroundColor(config.render.backgroundColor)

        renderInfoButton(config)
        renderDismissButton(config)
    }

    private fun renderDismissButton(config: AdRenderConfig) {
        val closeBtnRender = config.render.closeButton
        // The close delay is given in seconds and converted to milliseconds before it reaches the
        // button, together with the close-button mode.
        dismissButton.setCountdown(config.closeDelaySeconds.secondToMillis(), closeBtnRender.mode)
        dismissButton.setVisible(true)
        dismissButton.setTag(AdViewTags.CLOSE_BUTTON_TAG)

        alignChild(this, dismissButton, closeBtnRender)

        dismissButton.render(closeBtnRender)
    }

    private fun renderInfoButton(config: AdRenderConfig) {
        val privacyButtonRender = config.render.privacyButton

        infoButton.setVisible(true)
        alignChild(this, infoButton, privacyButtonRender)

        infoButton.render(privacyButtonRender)
    }

    override suspend fun load(model: VastCompanionModel, config: AdFeatureConfig) {
        // runCatching swallows any exception from building the controller, attaching its view or
        // loading it, so a failed load raises nothing here and callers must check renderingState.
        runCatching {
            val resource = model.resource
            // Only a static resource that reports an image gets the image controller; any other
            // resource, static or not, is rendered as HTML.
            val controller = if (resource is VastResource.Static && resource.isImageResource()) {
                AdCreativeImageController(context, resource.content(), this@CompanionRendererImpl)
            } else AdCreativeHtmlController(context, resource.content(), config.toAdWebConfig(false), this@CompanionRendererImpl)

            // Stored before attaching and loading, so destroy can still release it if a later step
            // throws.
            creativeController = controller
            attachContentView(controller.creativeView())
            controller.load()
        }
    }

    /**
     * Reports FAIL when nothing has been loaded or after destroy.
     */
    override fun renderingState(): RenderState = creativeController?.renderingState() ?: RenderState.FAIL

    override fun adjustClickSizeRatioAfterClick() {
        dismissButton.updateClickRatioToAfterClickValue()
    }

    override suspend fun show() {
        // The countdown starts here, not in load, so the close delay is counted from the moment
        // the companion is shown.
        dismissButton.startCountdown()
        creativeController?.show()
        setVisibility(VISIBLE)
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        dismissButton.registerLifeCycle(lifecycle)
    }

    private fun attachContentView(view: View) {
        // Gives the view a fresh id and removes it from any earlier parent, because a view can
        // have only one parent. Any content already in the frame is replaced.
        view.id = ViewCompat.generateViewId()
        view.detachFromParent()
        resourceContainer.removeAllViews()
        resourceContainer.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // This method only hides the view and never makes it visible again.
        view.visibility = INVISIBLE
    }

    private fun detachContentView() {
        resourceContainer.removeAllViews()
    }

    override fun onCreativeDisplayed() {
        interactor?.onDisplayed()
    }

    override fun onCreativeClick(assetType: AssetType, xyCoordinate: XYCoordinate?) {
        interactor?.onClickThrough()
        // After a click-through, the dismiss button's click area switches to its after-click
        // ratio, as adjustClickSizeRatioAfterClick also does.
        dismissButton.updateClickRatioToAfterClickValue()
    }

    override fun onCreativeClose() {
        interactor?.onDismiss()
    }

    override fun onCreativeError(error: String?) {
        interactor?.onError(error)
        // Stops the countdown so the dismiss button does not keep counting down after the creative
        // has failed.
        dismissButton.cancelCountDown()
    }

    override fun destroy() {
        scope.cancel()
        visibility = GONE
        // The content view leaves the frame before its controller is destroyed, and the field is
        // cleared so renderingState returns FAIL afterwards.
        detachContentView()
        creativeController?.destroy()
        creativeController = null
    }
}
