package io.voodoo.adn.sdk.internal.logger

/**
 * An event handed to a [CustomAdEventLogger].
 */
sealed class AdLogEvent {
    /**
     * One HTTP call made by the SDK; the body is set for POST requests only.
     */
    class HttpRequest(
        val method: String,
        val startedAt: Long,
        val durationMs: Long,
        val url: String,
        val body: String?,
        val statusCode: Int,
    ) : AdLogEvent()
}
