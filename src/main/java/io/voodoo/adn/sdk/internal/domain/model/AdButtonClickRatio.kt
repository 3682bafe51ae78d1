package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.internal.core.shared.model.ViewClickRatio

/**
 * Share of a button's size that takes clicks; PERCENT_75_100 grows to the full size after the
 * first click-through.
 */
internal enum class AdButtonClickRatio(val value: ViewClickRatio) {
    PERCENT_100(ViewClickRatio(1f)),
    PERCENT_75_100(ViewClickRatio(0.75f, 1f)),
}
