package io.voodoo.adn.sdk.internal.core.shared.model

/**
 * An enum entry that is read from the ad markup by its key.
 */
internal interface KeyedEnum {
    val key: String
}
