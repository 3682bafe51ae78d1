/*
 * Shows a fullscreen ad made of several creative views stacked in a ViewFlipper, with one
 * countdown dismiss button and a privacy button drawn over them. Callers set an interactor and an
 * AdRenderConfig, attach the creatives, then call showCreative for each index they want shown. The
 * config must be applied before showCreative, or the dismiss button is neither styled nor made
 * visible, though its countdown still starts. Clicks on both buttons go to the interactor, and
 * destroy clears the views and releases the button.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle

import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.constants.AdViewTags
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.ui.CountdownButton
import io.voodoo.adn.sdk.internal.core.shared.ui.CountdownButtonImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.GenericIconButton
import io.voodoo.adn.sdk.internal.core.shared.ui.GenericIconButtonImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.alignChild
import io.voodoo.adn.sdk.internal.core.shared.utils.secondToMillis

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

internal class CompositeFullscreenAdRendererImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), CompositeFullscreenAdRenderer {

    /**
     * Positions in the flipper: index 0 gets the skip button and skip delay, index 1 the close
     * button and close delay.
     */
    private companion object {
        const val MAIN_CREATIVE_INDEX = 0
        const val SECONDARY_CREATIVE_INDEX = 1
    }

    /**
     * Both stay null until their setters run; while interactor is null, button clicks do nothing
     * because of the safe calls.
     */
    private var interactor: CompositeFullscreenAdInteractor? = null
    private var layoutConfig: AdRenderConfig? = null

    private val scope = CoroutineScope(Dispatchers.Main)

    private val dismissButton: CountdownButton

    private val container: ViewFlipper
    private val infoButton: GenericIconButton

    init {
        inflate(context, R.layout.adn__view_composite_ad_renderer, this)

        dismissButton = findViewById<CountdownButtonImpl>(R.id.adn__compositeAdCloseButton).apply {
            // Listen for click
            setOnClick { onClose() }
        }
        container = findViewById(R.id.adn__compositeAdContentLayout)
        infoButton = findViewById<GenericIconButtonImpl>(R.id.adn__compositeAdPrivacyButton).apply {
            setOnClick { interactor?.onPrivacyClick() }
        }
    }

    override fun applyLayoutConfig(config: AdRenderConfig) {
        layoutConfig = config
        setBackgroundColor(config.render.backgroundColor)
        renderInfoButton(config)
    }

    override fun setInteractor(adInteractor: CompositeFullscreenAdInteractor) {
        this.interactor = adInteractor
    }

    override fun attachCreatives(creatives: List<View>) {
        // Clearing first means a second call replaces the creatives instead of appending, so index
        // 0 is again the first view passed.
        container.removeAllViews()

        creatives.forEach {
            container.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            it.visibility = View.VISIBLE
        }
        this.visibility = View.VISIBLE
        // Shows the main creative without starting any countdown; the countdown starts only in
        // showCreative.
        container.displayedChild = MAIN_CREATIVE_INDEX
    }

    override fun showCreative(creativeIndex: Int) {
        container.displayedChild = creativeIndex
        renderCloseButton(creativeIndex)
        dismissButton.startCountdown()
    }

    private fun renderCloseButton(adIndex: Int) {
        val renderConf = layoutConfig ?: return
        // For index 1 this picks the close button with closeDelaySeconds; any other index, such as
        // 2, falls back to the close button with a fixed 1 second delay.
        val (buttonRender, delay, tag) = when (adIndex) {
            MAIN_CREATIVE_INDEX -> Triple(renderConf.render.skipButton, renderConf.skipDelaySeconds, AdViewTags.SKIP_BUTTON_TAG)
            SECONDARY_CREATIVE_INDEX -> Triple(renderConf.render.closeButton, renderConf.closeDelaySeconds, AdViewTags.CLOSE_BUTTON_TAG)
            else -> Triple(renderConf.render.closeButton, 1, AdViewTags.CLOSE_BUTTON_TAG)
        }

        // The countdown has to be configured here, because showCreative starts it right after this
        // method returns.
        dismissButton.setCountdown(secondToMillis(delay), buttonRender.mode)
        dismissButton.setVisible(true)
        // The tag tells a skip state apart from a close state on the same button.
        dismissButton.setTag(tag)

        alignChild(dismissButton, buttonRender)
        dismissButton.render(buttonRender)
    }

    private fun renderInfoButton(config: AdRenderConfig) {
        val privacyButton = config.render.privacyButton

        infoButton.setVisible(true)
        alignChild(infoButton, privacyButton)
        infoButton.render(privacyButton)
    }

    override fun adjustClickSizeRatioAfterClick() {
        dismissButton.updateClickRatioToAfterClickValue()
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        dismissButton.registerLifeCycle(lifecycle)
    }

    private fun onClose() {
        interactor?.onCloseClick()
    }

    /**
     * Hides the layout and removes the creatives before releasing the dismiss button; a later
     * attachCreatives would make the layout visible again.
     */
    override fun destroy() {
        scope.cancel()
        visibility = View.GONE
        container.removeAllViews()
        dismissButton.destroy()
    }
}
