package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.internal.core.shared.model.CountdownRenderMode

/**
 * How the skip countdown is drawn before it turns into a close button.
 */
internal enum class SkipButtonType(val value: CountdownRenderMode) {
    PROGRESSBAR_WITH_CLOSE(CountdownRenderMode.PROGRESS_ICON),
    TEXT_WITH_CLOSE(CountdownRenderMode.TEXT_ICON),
}
