/*
 * Default values shared by the ad UI: close delays in seconds, color values, button sizes and
 * margins built with the dp extension, and button text sizes.
 */
package io.voodoo.adn.sdk.internal.core.shared.constants

import io.voodoo.adn.sdk.internal.core.shared.model.ViewMargins
import io.voodoo.adn.sdk.internal.core.shared.model.ViewSize
import io.voodoo.adn.sdk.internal.core.shared.ui.dp

/**
 * Both delays are counted in seconds, so they must be converted before use where milliseconds are
 * expected.
 */
internal const val DEFAULT_CLOSE_DELAY_SECONDS = 5
internal const val DEFAULT_END_SCREEN_CLOSE_DELAY_SECONDS = 2

internal const val DEFAULT_BACKGROUND_COLOR = -0xf3f3f4

internal const val DEFAULT_BUTTON_COLOR = -0x1

internal const val DEFAULT_TEXT_BUTTON_COLOR = -0x1000000

internal const val DEFAULT_TEXT_BUTTON_BGD = -0x1

internal const val DEFAULT_CTA_TEXT_COLOR = -0x1

internal const val DEFAULT_CTA_BGD = -0xb8608a

internal const val DEFAULT_PLAYER_PROGRESS_COLOR = -0xe7880e

/**
 * Unlike the other colors, this literal exceeds the Int range, so Kotlin types it as Long rather
 * than Int.
 */
internal const val DEFAULT_COUNTDOWN_PROGRESS_COLOR = 0xff848484

internal val DEFAULT_BUTTON_SIZE: ViewSize = ViewSize(24.dp, 24.dp)

internal val DEFAULT_COUNTDOWN_BUTTON_SIZE: ViewSize = ViewSize(28.dp, 28.dp)

internal val DEFAULT_BUTTON_MARGINS: ViewMargins = ViewMargins(10.dp, 30.dp, 10.dp, 36.dp)

internal val DEFAULT_CTA_BUTTON_MARGINS: ViewMargins = ViewMargins(10.dp, 30.dp, 12.dp, 28.dp)

internal const val DEFAULT_BUTTON_TEXT_SIZE = 20

internal const val DEFAULT_BIG_BUTTON_TEXT_SIZE = 26
