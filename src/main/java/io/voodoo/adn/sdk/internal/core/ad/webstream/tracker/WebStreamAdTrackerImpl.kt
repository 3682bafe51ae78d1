/*
 * Sends tracking URLs as fire-and-forget HTTP GET requests on an IO coroutine scope owned by the
 * tracker. track hands non-empty lists to sendTrackers and returns at once, without waiting for
 * any response.
 */
package io.voodoo.adn.sdk.internal.core.ad.webstream.tracker

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.voodoo.adn.sdk.internal.core.shared.services.httpClientInstance

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class WebStreamAdTrackerImpl(
    private val httpClient: HttpClient = httpClientInstance(),
) : WebStreamAdTracker {
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun track(urls: List<String>?): Boolean {
        // Null or empty lists send nothing and return false; true only means requests were
        // started, not that they succeeded.
        if (!urls.isNullOrEmpty()) {
            sendTrackers(urls)
            return true
        }
        return false
    }

    private fun sendTrackers(urls: List<String>) {
        scope.launch(Dispatchers.IO) {
            urls.forEach { url ->
                try {
                    HttpStatement(
                        builder = HttpRequestBuilder().apply {
                            url(url)
                            method = HttpMethod.Get
                        },
                        client = httpClient,
                    ).execute()
                } catch (_: Exception) {
                    /* No-op */
                }
            }
        }
    }
}
