/*
 * Displays an ad's end screen, wiring its close button, full-area click-through view and
 * call-to-action button to an interactor and tracking how far rendering has got. The expected
 * order is setInteractor, then applyLayoutConfig to style the controls, render to fill in the app
 * name and icon, and show to start the close countdown and reveal the view. destroy cancels the
 * scope and hides the view. renderState moves from NONE to PROGRESS and then to SUCCESS or FAIL
 * depending on the icon, and callers read it through renderingState. The click-through view and
 * the CTA button both end in the same interactor call.
 */
package io.voodoo.adn.sdk.internal.core.ad.endscreen.render

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle

import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.ad.endscreen.model.EndScreenModel
import io.voodoo.adn.sdk.internal.core.shared.constants.AdViewTags
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.ui.AdAsyncImageViewImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.CountdownButton
import io.voodoo.adn.sdk.internal.core.shared.ui.CountdownButtonImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.GenericTextButton
import io.voodoo.adn.sdk.internal.core.shared.ui.GenericTextButtonImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.alignChild
import io.voodoo.adn.sdk.internal.core.shared.ui.getDp
import io.voodoo.adn.sdk.internal.core.shared.ui.toCircular
import io.voodoo.adn.sdk.internal.core.shared.utils.secondToMillis
import io.voodoo.adn.sdk.internal.domain.model.AdFeatureConfig
import io.voodoo.adn.sdk.internal.domain.model.ClickStrategy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

internal class EndScreenRendererImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), EndScreenRenderer {

    /**
     * Stays null until setInteractor is called, so clicks or a show that happen before then reach
     * no one, because every call goes through a safe call.
     */
    private var interactor: EndScreenInteractor? = null

    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Changed only by render and by the icon load callback; renderingState returns it as it stands
     * at that moment.
     */
    private var renderState = RenderState.NONE

    private val dismissButton: CountdownButton
    private val clickThroughView: View
    private val ctaButton: GenericTextButton


    /**
     * The findViewById calls rely on the inflated layout containing these ids, so the fields can
     * only be assigned after inflate has run.
     */
    init {
        inflate(context, R.layout.adn__view_endscreen_renderer, this)
        // Consume clicks so they don't reach views behind the end screen
        setOnClickListener { }

        dismissButton = findViewById<CountdownButtonImpl>(R.id.adn__endScreenCloseButton).apply {
            setOnClick { onClose() }
        }

        clickThroughView = findViewById<View>(R.id.adn__endScreenClickThroughView).apply {
            setOnClickListener { onClickThrough() }
        }

        ctaButton = findViewById<GenericTextButtonImpl>(R.id.adn__endScreenCtaButton).apply {
            setOnClick { onClickThrough() }
        }
    }


    override fun setInteractor(endScreenInteractor: EndScreenInteractor) {
        interactor = endScreenInteractor
    }

    override fun applyLayoutConfig(config: AdRenderConfig, featureConfig: AdFeatureConfig) {
        setBackgroundResource(R.color.adn__end_screen_bgd)

        renderDismissButton(config)
        renderClickThroughView(featureConfig)
        renderCTAButton(config)
    }

    /**
     * Sets PROGRESS before doing anything else. A null name leaves the layout's existing text in
     * place. A null icon URL marks the render FAIL straight away; otherwise the final state comes
     * from the completion callback of renderAsync.
     */
    override suspend fun render(endScreen: EndScreenModel)  {
        renderState = RenderState.PROGRESS

        endScreen.promotedApp.name?.let {
            findViewById<TextView>(R.id.adn__endScreeName).text = it
        }

        val iconUrl = endScreen.promotedApp.icon
        if (iconUrl != null) {
            // Each loaded bitmap is cropped to a circle sized by getDp(36) before it is shown.
            findViewById<AdAsyncImageViewImpl>(R.id.adn__endScreeIcon).renderAsync(
                url = iconUrl,
                transformer = { bitmap -> toCircular(bitmap, resources, getDp(36)) }
            ) { success -> renderState = if (success) RenderState.SUCCESS else RenderState.FAIL }
        } else renderState = RenderState.FAIL
    }

    /**
     * Shown only for ClickStrategy.ALL; with any other strategy, the CTA button is the only
     * control that leads to a click-through.
     */
    private fun renderClickThroughView(config: AdFeatureConfig) {
        clickThroughView.visibility =
            if (config.endScreenClickStrategy == ClickStrategy.ALL) View.VISIBLE else View.GONE
    }

    /**
     * The countdown length is the configured delay in seconds, converted to milliseconds, and it
     * is set before the button is aligned and rendered.
     */
    private fun renderDismissButton(config: AdRenderConfig) {
        val buttonRender = config.render.endScreenCloseButton
        dismissButton.setCountdown(
            totalCountdownMillis = secondToMillis(config.endScreenCloseDelaySeconds),
            renderMode = buttonRender.mode
        )

        dismissButton.setVisible(true)
        // The tag lets other code find the close button by the AdViewTags constant.
        dismissButton.setTag(AdViewTags.END_SCREEN_CLOSE_BUTTON_TAG)
        // Positions the button within this layout according to its render config.
        alignChild(this, dismissButton, buttonRender)

        dismissButton.render(buttonRender)
    }

    private fun renderCTAButton(config: AdRenderConfig) {
        ctaButton.render(config.render.endScreenCtaButton)
    }

    override fun renderingState(): RenderState = renderState

    override fun adjustClickSizeRatioAfterClick() {
        dismissButton.updateClickRatioToAfterClickValue()
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        dismissButton.registerLifeCycle(lifecycle)
    }

    /**
     * The countdown starts before the view becomes visible, and the interactor hears onDisplayed
     * only after visibility is set.
     */
    override suspend fun show() {
        dismissButton.startCountdown()
        visibility = View.VISIBLE
        onDisplayed()
    }

    /**
     * Hides the view rather than removing it from its parent.
     */
    override fun destroy() {
        scope.cancel()
        visibility = View.GONE
    }

    private fun onDisplayed() {
        interactor?.onDisplayed()
    }

    private fun onClose() {
        interactor?.onDismiss()
    }

    private fun onClickThrough() {
        interactor?.onClickThrough()
    }
}
