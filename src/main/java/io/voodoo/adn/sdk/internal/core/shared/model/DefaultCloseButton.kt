package io.voodoo.adn.sdk.internal.core.shared.model

import android.graphics.Color
import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_MARGINS
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_TEXT_SIZE
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_COUNTDOWN_BUTTON_SIZE
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_COUNTDOWN_PROGRESS_COLOR

/**
 * The progress colour is a Long, as 0xFF848484 exceeds Int.MAX_VALUE. toInt() keeps its ARGB bits,
 * including the opaque alpha byte. The single close icon is wrapped in ViewIcons.
 */
class DefaultCloseButton(
    mode: CountdownRenderMode = CountdownRenderMode.INVISIBLE_ICON,
    size: ViewSize = DEFAULT_COUNTDOWN_BUTTON_SIZE,
    textSize: Int = DEFAULT_BUTTON_TEXT_SIZE,
    tint: Int = Color.WHITE,
    progressTint: Int = DEFAULT_COUNTDOWN_PROGRESS_COLOR.toInt(),
    alignment: ViewAlignment = ViewAlignment.TOP_END,
    margins: ViewMargins = DEFAULT_BUTTON_MARGINS,
    icon: Int = R.drawable.adn__ic_close,
    clickSizeRatio: ViewClickRatio = ViewClickRatio(1f),
): CountdownButtonRender(mode, size, textSize, tint, progressTint, alignment, margins, ViewIcons(icon), clickSizeRatio)
