/*
 * Shares one lazily built lenient Json instance that skips unknown keys and leaves out null
 * properties when encoding.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

private val instance by lazy {
    kotlinx.serialization.json.Json {
        this.isLenient = true
        this.ignoreUnknownKeys = true
        this.explicitNulls = false
    }
}

internal fun jsonParserInstance(): kotlinx.serialization.json.Json = instance
