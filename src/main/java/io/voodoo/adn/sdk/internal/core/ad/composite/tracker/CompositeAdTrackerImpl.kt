/*
 * Sends tracking GET requests off the caller's thread: track returns false for null or empty
 * lists, otherwise launches one background coroutine and returns true before any request finishes.
 */
package io.voodoo.adn.sdk.internal.core.ad.composite.tracker

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.voodoo.adn.sdk.internal.core.shared.services.httpClientInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implementation of [CompositeAdTracker].
 */
internal class CompositeAdTrackerImpl(
    private val httpClient: HttpClient = httpClientInstance()
) : CompositeAdTracker {

    /**
     * Shared by every call; each track launches a separate coroutine in it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun track(urls: List<String>?): Boolean {
        return when {
            urls == null || urls.isEmpty() -> false
            else -> {
                sendTrackers(urls)
                // True means requests were scheduled, not that any succeeded.
                true
            }
        }
    }

    /**
     * Sends a GET request to each tracking url, ignoring failures.
     *
     * @param urls Tracking urls.
     */
    private fun sendTrackers(urls: List<String>) {
        // Urls are requested one after another in list order within one coroutine.
        scope.launch(Dispatchers.IO) {
            urls.forEach { url ->
                try {
                    HttpStatement(
                        HttpRequestBuilder().apply {
                            url(url)
                            method = HttpMethod.Get
                        },
                        httpClient
                    ).execute()
                } catch (e: Exception) {
                    // A failing url skips only itself; later urls are still requested.
                    return@forEach
                }
            }
        }
    }
}
