package io.voodoo.adn.sdk.internal.core.shared.repository

/**
 * Why a creative could not be had; the name is the error text.
 */
enum class CreativeError { NoUrlError, CacheError, LoadTimeout, LoadHttpError, LoadError }
