/*
 * Maps string keys to the four screen corners where an ad button can sit, each as a view
 * alignment.
 */
package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.internal.core.shared.model.KeyedEnum
import io.voodoo.adn.sdk.internal.core.shared.model.ViewAlignment

internal enum class AdButtonPosition(
    override val key: String,
    val value: ViewAlignment,
) : KeyedEnum {
    /**
     * Keys run "0" to "3" in the order top-left, top-right, bottom-left, bottom-right.
     */
    TOP_LEFT("0", ViewAlignment.TOP_START),
    TOP_RIGHT("1", ViewAlignment.TOP_END),
    BOTTOM_LEFT("2", ViewAlignment.BOTTOM_START),
    BOTTOM_RIGHT("3", ViewAlignment.BOTTOM_END),
}
