/*
 * Sets a per-request timeout, which works through the client's installed HttpTimeout plugin.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder

internal fun HttpRequestBuilder.requestTimeoutMillis(millis: Long) {
    timeout { requestTimeoutMillis = millis }
}
