/*
 * Presets a text button for the call to action: black tint on a white background, placed at the
 * bottom-end corner with its own margins.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

import android.graphics.Color
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_SIZE
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_TEXT_SIZE
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_CTA_BUTTON_MARGINS

/**
 * Every argument has a default, so callers override only the fields they name; values reach
 * TextButtonRender by position.
 */
class DefaultCTAButton(
    size: ViewSize = DEFAULT_BUTTON_SIZE,
    textSize: Int = DEFAULT_BUTTON_TEXT_SIZE,
    tint: Int = Color.BLACK,
    backgroundTint: Int = Color.WHITE,
    alignment: ViewAlignment = ViewAlignment.BOTTOM_END,
    margins: ViewMargins = DEFAULT_CTA_BUTTON_MARGINS,
): TextButtonRender(size, textSize, tint, backgroundTint, alignment, margins)
