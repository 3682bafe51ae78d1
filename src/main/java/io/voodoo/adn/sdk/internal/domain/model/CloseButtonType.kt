/*
 * Maps string keys to close button styles, each paired with a countdown render mode.
 */
package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.internal.core.shared.model.CountdownRenderMode
import io.voodoo.adn.sdk.internal.core.shared.model.KeyedEnum

/**
 * Both entries use INVISIBLE_ICON, so only the key tells a simple cross from a white cross.
 */
internal enum class CloseButtonType(
    override val key: String,
    val value: CountdownRenderMode,
) : KeyedEnum {
    SIMPLE_CROSS(
        key = "0",
        value = CountdownRenderMode.INVISIBLE_ICON,
    ),
    WHITE_CROSS(
        key = "1",
        value = CountdownRenderMode.INVISIBLE_ICON,
    ),
}
