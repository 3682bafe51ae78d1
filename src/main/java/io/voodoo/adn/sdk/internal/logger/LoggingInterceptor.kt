/*
 * OkHttp interceptor that times each call and, when verbose mode is on, reports its method, URL,
 * POST body and status code as an HttpRequest log event. Logging happens only after the response
 * comes back. Any failure while building or sending the event is swallowed, so the response is
 * returned unchanged either way.
 */
package io.voodoo.adn.sdk.internal.logger

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

internal class LoggingInterceptor : Interceptor {
    private companion object {
        const val POST_REQUEST = "POST"
    }

    override fun intercept(
        chain: Interceptor.Chain
    ): Response {
        val request = chain.request()
        // startedAt is taken before proceed, so durationMs covers the rest of the chain up to the
        // point where the response returns.
        val startedAt = System.currentTimeMillis()
        val response = chain.proceed(request)
        if (AdEventLogger.isVerbose()) {
            logRequest(startedAt, request, response)
        }
        return response
    }

    private fun logRequest(
        startedAt: Long,
        request: Request,
        response: Response,
    ) {
        runCatching {
            val endedAt = System.currentTimeMillis()
            AdEventLogger.log(
                AdLogEvent.HttpRequest(
                    method = request.method,
                    startedAt = startedAt,
                    durationMs = endedAt - startedAt,
                    url = request.url.toString(),
                    body = extractBody(request),
                    statusCode = response.code,
                ),
            )
        }
    }

    private fun extractBody(request: Request): String? =
        runCatching {
            val body = request.body
            // Only POST bodies are captured; other methods, a missing body or a read error all log
            // a null body.
            if (request.method == POST_REQUEST && body != null) {
                val buffer = Buffer()
                body.writeTo(buffer)
                buffer.readUtf8()
            } else {
                null
            }
        }.getOrNull()
}
