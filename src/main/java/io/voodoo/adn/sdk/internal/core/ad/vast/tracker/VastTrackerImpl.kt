/*
 * Sends tracking urls as HTTP GET requests in a coroutine scope on the IO dispatcher. track
 * returns at once. One launched coroutine then sends the urls one after another, filling each
 * url's macros from the error value, play head, asset uri and a cache-busting string.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.tracker

import io.ktor.client.HttpClient
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastError

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VastTrackerImpl(private val httpClient: HttpClient) : VastTracker {

    private val scope = CoroutineScope(Dispatchers.IO)

    override fun track(
        urls: List<String>,
        error: VastError?,
        contentPlayHead: Int?,
        assetUri: String?
    ) {
        // This is built before the launch, so all urls of one call share the same value.
        val cacheBusting = createCacheBustingString()
        scope.launch(Dispatchers.IO) {
            urls.forEach { url ->
                try {
                    httpClient.prepareRequest {
                        url(url.substituteMacroses(error?.value, contentPlayHead, assetUri, cacheBusting))
                        method = HttpMethod.Get
                    }.execute()
                } catch (ignore: Exception) {
                    // A failed tracking request does not stop the others
                }
            }
        }
    }
}
