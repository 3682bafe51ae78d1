/*
 * Holds a single read-only tint colour, and is open so subclasses can extend it.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

open class ProgressbarRender(
    val tint: Int
)
