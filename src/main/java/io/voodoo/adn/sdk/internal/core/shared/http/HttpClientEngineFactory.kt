/*
 * Creates a new OkHttp-backed Ktor engine on each instance() call, with a LoggingInterceptor added
 * to its client.
 */
package io.voodoo.adn.sdk.internal.core.shared.http

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import io.voodoo.adn.sdk.internal.logger.LoggingInterceptor

object HttpClientEngineFactory {
    internal fun instance(): HttpClientEngine = OkHttp.create { addInterceptor(LoggingInterceptor()) }
}
