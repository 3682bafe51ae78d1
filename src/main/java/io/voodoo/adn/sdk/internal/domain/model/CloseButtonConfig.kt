package io.voodoo.adn.sdk.internal.domain.model

import kotlinx.serialization.Serializable

/**
 * Close button layout; a null field falls back to the default close button.
 */
@Serializable
internal class CloseButtonConfig(
    val type: CloseButtonType? = null,
    val position: AdButtonPosition? = null,
    val size: AdButtonSize? = null,
    val clickableRatio: AdButtonClickRatio? = null,
    val color: Int? = null,
)
