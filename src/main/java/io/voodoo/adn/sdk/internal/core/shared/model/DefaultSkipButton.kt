/*
 * Supplies a countdown button render preset that defaults to a white close icon at the top-end
 * corner in progress-icon mode, and passes every argument unchanged to CountdownButtonRender.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

import android.graphics.Color
import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_MARGINS
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_TEXT_SIZE
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_COUNTDOWN_BUTTON_SIZE
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_COUNTDOWN_PROGRESS_COLOR

/**
 * The progress colour constant is converted with toInt() before use, the single icon is wrapped in
 * ViewIcons, and the click-size ratio defaults to ViewClickRatio(0.75f, 1f).
 */
internal class DefaultSkipButton(
    mode: CountdownRenderMode = CountdownRenderMode.PROGRESS_ICON,
    size: ViewSize = DEFAULT_COUNTDOWN_BUTTON_SIZE,
    textSize: Int = DEFAULT_BUTTON_TEXT_SIZE,
    tint: Int = Color.WHITE,
    progressTint: Int = DEFAULT_COUNTDOWN_PROGRESS_COLOR.toInt(),
    alignment: ViewAlignment = ViewAlignment.TOP_END,
    margins: ViewMargins = DEFAULT_BUTTON_MARGINS,
    icon: Int = R.drawable.adn__ic_close,
    clickSizeRatio: ViewClickRatio = ViewClickRatio(0.75f, 1f)
) : CountdownButtonRender(
    mode,
    size,
    textSize,
    tint,
    progressTint,
    alignment,
    margins,
    icons = ViewIcons(icon),
    clickSizeRatio = clickSizeRatio
)
