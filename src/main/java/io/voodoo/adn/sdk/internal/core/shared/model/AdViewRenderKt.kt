/*
 * Turns optional button configs into the default render models for the privacy, close and skip
 * buttons. Each builder reads every field through safe calls, so a missing config or a missing
 * field falls back to a fixed default for that field alone. Fields that are present pass through
 * as their value property.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_COLOR
import io.voodoo.adn.sdk.internal.domain.model.AdButtonClickRatio
import io.voodoo.adn.sdk.internal.domain.model.AdButtonConfig
import io.voodoo.adn.sdk.internal.domain.model.AdButtonPosition
import io.voodoo.adn.sdk.internal.domain.model.AdButtonSize
import io.voodoo.adn.sdk.internal.domain.model.CloseButtonConfig
import io.voodoo.adn.sdk.internal.domain.model.CloseButtonType
import io.voodoo.adn.sdk.internal.domain.model.SkipButtonConfig
import io.voodoo.adn.sdk.internal.domain.model.SkipButtonType

/**
 * A null config, or any null field in it, falls back per field; color to DEFAULT_BUTTON_COLOR.
 */
internal fun infoButtonFrom(config: AdButtonConfig?): DefaultPrivacyButton {
    return DefaultPrivacyButton(
        config?.size?.value ?: AdButtonSize.MEDIUM.value,
        config?.color ?: DEFAULT_BUTTON_COLOR,
        config?.position?.value ?: AdButtonPosition.TOP_LEFT.value,
    )
}

/**
 * Fallbacks are simple-cross mode, top-right, medium size, 100% clickable ratio and
 * DEFAULT_BUTTON_COLOR; for example, a config with only color set keeps that color and takes every
 * other fallback.
 */
internal fun closeButtonFrom(config: CloseButtonConfig?): DefaultCloseButton {
    return DefaultCloseButton(
        mode = config?.type?.value ?: CloseButtonType.SIMPLE_CROSS.value,
        alignment = config?.position?.value ?: AdButtonPosition.TOP_RIGHT.value,
        size = config?.size?.value ?: AdButtonSize.MEDIUM.value,
        clickSizeRatio = config?.clickableRatio?.value ?: AdButtonClickRatio.PERCENT_100.value,
        tint = config?.color ?: DEFAULT_BUTTON_COLOR
    )
}

/**
 * The fallbacks match the close button's, except that the mode defaults to progress bar with close
 * and the clickable ratio defaults to 75–100%.
 */
internal fun skipButtonFrom(config: SkipButtonConfig?): DefaultSkipButton {
    return DefaultSkipButton(
        mode = config?.type?.value ?: SkipButtonType.PROGRESSBAR_WITH_CLOSE.value,
        alignment = config?.position?.value ?: AdButtonPosition.TOP_RIGHT.value,
        size = config?.size?.value ?: AdButtonSize.MEDIUM.value,
        tint = config?.color ?: DEFAULT_BUTTON_COLOR,
        clickSizeRatio = config?.clickableRatio?.value ?: AdButtonClickRatio.PERCENT_75_100.value
    )
}
