/*
 * Maps string keys to square ad button sizes given in dp.
 */
package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.internal.core.shared.model.KeyedEnum
import io.voodoo.adn.sdk.internal.core.shared.model.ViewSize
import io.voodoo.adn.sdk.internal.core.shared.ui.dp

/**
 * Key "0" gives the 20 dp square and key "1" the 24 dp square, a 4 dp step in side length.
 */
internal enum class AdButtonSize(
    override val key: String,
    val value: ViewSize,
) : KeyedEnum {
    SMALL("0", ViewSize(20.dp, 20.dp)),
    MEDIUM("1", ViewSize(24.dp, 24.dp)),
}
