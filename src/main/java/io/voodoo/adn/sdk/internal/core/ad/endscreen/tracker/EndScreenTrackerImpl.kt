/*
 * Sends GET requests to tracking URLs in the background, and reports only whether it started them.
 */
package io.voodoo.adn.sdk.internal.core.ad.endscreen.tracker

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.voodoo.adn.sdk.internal.core.shared.services.httpClientInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class EndScreenTrackerImpl(
    private val httpClient: HttpClient = httpClientInstance(),
) : EndScreenTracker {
    /**
     * Dispatchers.IO keeps the requests off the caller's thread; launch returns at once, so track
     * never waits for the network.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun track(urls: List<String>?): Boolean {
        // A null or empty list starts nothing and returns false.
        if (urls.isNullOrEmpty()) return false
        // Requests run one after another in list order; a failing url is skipped.
        scope.launch {
            urls.forEach { url ->
                runCatching {
                    HttpStatement(
                        HttpRequestBuilder().apply {
                            url(url)
                            method = HttpMethod.Get
                        },
                        httpClient
                    ).execute()
                }
            }
        }
        return true
    }
}
