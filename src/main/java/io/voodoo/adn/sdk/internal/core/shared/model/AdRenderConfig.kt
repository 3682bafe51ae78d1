/*
 * Turns an ad's layout config into the render settings a fullscreen ad uses. build reads the
 * layout once and takes the privacy, skip and close buttons from it. The other buttons, the colors
 * and the end-screen close delay come from the Default renders and DEFAULT_ constants. Missing
 * layout values fall back to defaults instead of failing.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BACKGROUND_COLOR
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BIG_BUTTON_TEXT_SIZE
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_CLOSE_DELAY_SECONDS
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_CTA_BGD
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_CTA_TEXT_COLOR
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_END_SCREEN_CLOSE_DELAY_SECONDS
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_PLAYER_PROGRESS_COLOR
import io.voodoo.adn.sdk.internal.domain.model.AdInfo

/**
 * What a fullscreen ad shows and when: the button renders, the delays in seconds and the player
 * options. Built from the layout config of the ad.
 */
class AdRenderConfig(
    val render: AdViewRender,
    val forceSkip: Boolean,
    val skipEnabled: Boolean,
    val skipDelaySeconds: Int,
    val closeDelaySeconds: Int,
    val endScreenCloseDelaySeconds: Int,
    val ctaEnabled: Boolean,
    val canMute: Boolean,
    val isMute: Boolean,
    val progressBarEnabled: Boolean,
) {
    companion object {
        /**
         * Skipping is enabled only when the layout config gives a skip delay.
         */
        internal fun build(adInfo: AdInfo): AdRenderConfig {
            val layout = adInfo.layoutConfig()
            // For example, skipDelaySeconds = 5 gives skipEnabled true and a 5-second delay, while
            // null gives skipEnabled false and 0. A null forceSkip counts as false, and a null
            // closeDelaySeconds takes DEFAULT_CLOSE_DELAY_SECONDS. The CTA, mute and progress bar
            // are always enabled, and the starting mute state comes from adInfo.isMuted.
            return AdRenderConfig(
                render = AdViewRender(
                    privacyButton = infoButtonFrom(layout.privacyButton),
                    skipButton = skipButtonFrom(layout.skipButton),
                    closeButton = closeButtonFrom(layout.closeButton),
                ),
                forceSkip = layout.forceSkip == true,
                skipEnabled = layout.skipDelaySeconds != null,
                skipDelaySeconds = layout.skipDelaySeconds ?: 0,
                closeDelaySeconds = layout.closeDelaySeconds ?: DEFAULT_CLOSE_DELAY_SECONDS,
                endScreenCloseDelaySeconds = DEFAULT_END_SCREEN_CLOSE_DELAY_SECONDS,
                ctaEnabled = true,
                canMute = true,
                isMute = adInfo.isMuted,
                progressBarEnabled = true,
            )
        }
    }
}

/**
 * Visual spec of each control of a fullscreen ad. Only the first three have no default; the rest
 * fall back to the Default renders and DEFAULT_ colors.
 */
class AdViewRender(
    val privacyButton: IconButtonRender,
    val skipButton: CountdownButtonRender,
    val closeButton: CountdownButtonRender,
    val backgroundColor: Int = DEFAULT_BACKGROUND_COLOR,
    val muteButton: IconButtonRender = DefaultMuteButton(),
    val progressBar: ProgressbarRender = DefaultPlayerProgressBar(DEFAULT_PLAYER_PROGRESS_COLOR),
    val endScreenCloseButton: CountdownButtonRender = DefaultCloseButton(),
    val ctaButton: TextButtonRender = DefaultCTAButton(tint = DEFAULT_CTA_TEXT_COLOR, backgroundTint = DEFAULT_CTA_BGD),
    val endScreenCtaButton: TextButtonRender = DefaultCTAButton(
        textSize = DEFAULT_BIG_BUTTON_TEXT_SIZE,
        tint = DEFAULT_CTA_TEXT_COLOR,
        backgroundTint = DEFAULT_CTA_BGD,
    ),
)
