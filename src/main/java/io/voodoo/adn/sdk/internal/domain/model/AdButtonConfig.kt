/*
 * Serializable ad button settings; every field is nullable and open for subclasses to override.
 */
package io.voodoo.adn.sdk.internal.domain.model

import kotlinx.serialization.Serializable

@Serializable
internal open class AdButtonConfig(
    open val position: AdButtonPosition?,
    open val size: AdButtonSize?,
    open val color: Int?,
)
