/*
 * Renders the linear (video) part of a VAST ad as a ConstraintLayout that holds a video player, a
 * CTA button, a privacy button and a countdown skip button, all inflated from one layout. Callers
 * attach a LinearInteractor, apply the render and feature configs, and then call show, which plays
 * the local media, starts the skip countdown and makes the view visible. Player callbacks and
 * button taps arrive here and are passed to the interactor through a nullable reference, so events
 * before setInteractor or after destroy are dropped. destroy hides the view, cancels the scope,
 * releases the skip button and player, and clears the interactor.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.linear

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle

import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastLinearModel
import io.voodoo.adn.sdk.internal.core.shared.constants.AdViewTags
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.ClickCoordinate
import io.voodoo.adn.sdk.internal.core.shared.model.PlaybackProgress
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate
import io.voodoo.adn.sdk.internal.core.shared.ui.AdVideoView
import io.voodoo.adn.sdk.internal.core.shared.ui.AdVideoViewImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.AdVideoViewListener
import io.voodoo.adn.sdk.internal.core.shared.ui.CountdownButton
import io.voodoo.adn.sdk.internal.core.shared.ui.CountdownButtonImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.GenericIconButton
import io.voodoo.adn.sdk.internal.core.shared.ui.GenericIconButtonImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.GenericTextButton
import io.voodoo.adn.sdk.internal.core.shared.ui.GenericTextButtonImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.alignChild
import io.voodoo.adn.sdk.internal.core.shared.utils.secondToMillis
import io.voodoo.adn.sdk.internal.domain.model.AdFeatureConfig
import io.voodoo.adn.sdk.internal.domain.model.ClickStrategy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

internal class LinearRendererImpl(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    LinearRenderer, AdVideoViewListener {

    private val scope = CoroutineScope(Dispatchers.Main)

    private var interactor: LinearInteractor? = null

    private val videoPlayer: AdVideoView
    private val ctaButton: GenericTextButton
    private val infoButton: GenericIconButton
    private val skipButton: CountdownButton

    init {
        inflate(context, R.layout.adn__view_linear_renderer, this)
        // The renderer registers itself as the player's listener, so player events reach the
        // AdVideoViewListener overrides below.
        videoPlayer = findViewById<AdVideoViewImpl>(R.id.adn__linearVideoView).apply {
            setListener(this@LinearRendererImpl)
            tag = AdViewTags.CREATIVE_VIDEO_TAG
        }
        // A CTA tap goes down the same click-through path as a video click, but with no
        // coordinate.
        ctaButton = findViewById<GenericTextButtonImpl>(R.id.adn__ctaButton).apply {
            setOnClick {
                onClicked(null)
            }
        }
        infoButton = findViewById<GenericIconButtonImpl>(R.id.adn__linearPrivacyButton).apply {
            setOnClick {
                interactor?.onPrivacyClick()
            }
        }
        skipButton = findViewById<CountdownButtonImpl>(R.id.adn__linearSkipButton).apply {
            setOnClick {
                interactor?.onSkip()
            }
        }
    }

    override fun setInteractor(linearInteractor: LinearInteractor) {
        interactor = linearInteractor
    }

    /**
     * The CTA step runs after the video step, so its setVideoClickable call comes after the
     * player's own applyLayoutConfig.
     */
    override fun applyLayoutConfig(config: AdRenderConfig, featureConfig: AdFeatureConfig) {
        setBackgroundColor(config.render.backgroundColor)
        renderVideoButtons(config)
        renderInfoButton(config)
        renderSkipButton(config)
        renderCTAButton(config, featureConfig)
    }

    /**
     * The countdown starts and the view becomes visible only once the suspending videoPlayer.show
     * returns.
     */
    override suspend fun show(linear: VastLinearModel) {
        videoPlayer.show(linear.localMediaResource)
        skipButton.startCountdown()
        visibility = VISIBLE
    }

    /**
     * This is called with a coordinate from the player and with null from the CTA button. The skip
     * button's click ratio is updated before the click-through is reported, and the coordinate is
     * built relative to this view and the skip button.
     */
    override fun onClicked(xyCoordinate: XYCoordinate?) {
        skipButton.updateClickRatioToAfterClickValue()
        interactor?.onClickThrough(
            ClickCoordinate.build(xyCoordinate, this, skipButton as View)
        )
    }

    override fun onDisplayed() {
        interactor?.onDisplayed()
    }

    override fun onMuteChange(mute: Boolean) {
        interactor?.onMuteChange(mute)
    }

    override fun onIsPlaying(isPlaying: Boolean) {
        interactor?.onIsPlaying(isPlaying)
    }

    override fun onProgress(progress: PlaybackProgress?) {
        interactor?.onProgress(progress)
    }

    override fun onError(error: String?) {
        interactor?.onError(error)
    }

    /**
     * Only the player and the skip countdown follow the host lifecycle. The CTA and privacy
     * buttons are not registered.
     */
    override fun registerLifeCycle(lifecycle: Lifecycle) {
        videoPlayer.registerLifeCycle(lifecycle)
        skipButton.registerLifeCycle(lifecycle)
    }

    /**
     * The privacy button is shown in every case, and only its position and look come from the
     * config.
     */
    private fun renderInfoButton(config: AdRenderConfig) {
        val privacyButton = config.render.privacyButton
        infoButton.setVisible(true)
        alignChild(this, infoButton, privacyButton)
        infoButton.render(privacyButton)
    }

    /**
     * When skip is disabled, the button is hidden and no countdown is set, but show still calls
     * startCountdown on it.
     */
    private fun renderSkipButton(config: AdRenderConfig) {
        if (config.skipEnabled) {
            // This local value is the config's button description and shadows the field, so the
            // view itself is reached through this.skipButton.
            val skipButton = config.render.skipButton
            this.skipButton.apply {
                setCountdown(
                    secondToMillis(config.skipDelaySeconds),
                    skipButton.mode,
                )
                setVisible(true)
                alignChild(this@LinearRendererImpl, this, skipButton)
                render(skipButton)
                setTag(AdViewTags.SKIP_BUTTON_TAG)
            }
        } else {
            skipButton.setVisible(false)
        }
    }

    private fun renderCTAButton(config: AdRenderConfig, featureConfig: AdFeatureConfig) {
        // For example, with the CTA disabled the video stays clickable under any strategy, and
        // with the CTA enabled and CTA_ONLY set the video is not clickable.
        val ctaPresent = config.ctaEnabled
        ctaButton.setVisible(ctaPresent)
        // With a CTA shown and a CTA-only click strategy, only the CTA button handles clicks
        videoPlayer.setVideoClickable(!ctaPresent || featureConfig.ctaClickStrategy != ClickStrategy.CTA_ONLY)
        if (config.ctaEnabled) {
            config.render.ctaButton.let {
                alignChild(this, ctaButton, it)
                ctaButton.render(it)
            }
        }
    }

    private fun renderVideoButtons(config: AdRenderConfig) {
        videoPlayer.applyLayoutConfig(config)
    }

    /**
     * The interactor is cleared last, so callbacks fired while the player is torn down can still
     * reach it. Any that come later are dropped.
     */
    override fun destroy() {
        visibility = GONE
        scope.cancel()
        skipButton.destroy()
        videoPlayer.destroy()
        interactor = null
    }

}
