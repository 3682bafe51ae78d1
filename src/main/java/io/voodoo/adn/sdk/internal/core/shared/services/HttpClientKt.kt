/*
 * Holds one process-wide Ktor HttpClient that is created lazily on the first httpClientInstance
 * call and shared after that, with user-agent, JSON content negotiation and timeout plugins
 * installed.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import io.voodoo.adn.sdk.internal.core.shared.http.HttpClientEngineFactory
import kotlinx.serialization.json.Json

private val instance by lazy {
    HttpClient(HttpClientEngineFactory.instance()) {
        install(UserAgent) {
            // Read once when the client is built, so the agent string stays fixed for the life of
            // the client.
            agent = UserAgentService().invoke()
        }
        install(ContentNegotiation) {
            json(
                Json {
                    explicitNulls = false
                    encodeDefaults = true
                    isLenient = true
                    allowSpecialFloatingPointValues = true
                    allowStructuredMapKeys = true
                    prettyPrint = false
                    useArrayPolymorphism = false
                }
            )
        }
        // Installed with no defaults, so timeouts come only from per-request settings such as
        // requestTimeoutMillis.
        install(HttpTimeout)
    }
}

internal fun httpClientInstance(): HttpClient = instance
