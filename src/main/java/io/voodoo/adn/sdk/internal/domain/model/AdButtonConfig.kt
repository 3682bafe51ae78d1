package io.voodoo.adn.sdk.internal.domain.model

/**
 * Every field is nullable, and each is open so subclasses can override it.
 */
internal open class AdButtonConfig(
    open val position: AdButtonPosition?,
    open val size: AdButtonSize?,
    open val color: Int?,
)
