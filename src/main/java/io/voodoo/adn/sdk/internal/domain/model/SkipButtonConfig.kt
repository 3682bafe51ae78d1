package io.voodoo.adn.sdk.internal.domain.model

import kotlinx.serialization.Serializable

/**
 * Skip button layout; a null field falls back to the default skip button.
 */
@Serializable
internal class SkipButtonConfig(
    val type: SkipButtonType? = null,
    val position: AdButtonPosition? = null,
    val size: AdButtonSize? = null,
    val clickableRatio: AdButtonClickRatio? = null,
    val color: Int? = null,
)
