/*
 * Presets a white icon button at the bottom-start corner that holds play and pause icons.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

import android.graphics.Color
import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_MARGINS
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_SIZE

/**
 * ViewIcons receives playIcon first and pauseIcon second, the same as the parameter order.
 */
class DefaultPlayButton(
    size: ViewSize = DEFAULT_BUTTON_SIZE,
    tint: Int = Color.WHITE,
    alignment: ViewAlignment = ViewAlignment.BOTTOM_START,
    margins: ViewMargins = DEFAULT_BUTTON_MARGINS,
    playIcon: Int = R.drawable.adn__ic_play,
    pauseIcon: Int = R.drawable.adn__ic_pause,
): IconButtonRender(size, tint, alignment, margins, ViewIcons(playIcon, pauseIcon))
