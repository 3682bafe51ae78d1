/*
 * Sends tracking URLs as fire-and-forget GET requests. track returns false for a null or empty
 * list. Otherwise sendTrackers launches one IO coroutine that requests each URL in list order.
 */
package io.voodoo.adn.sdk.internal.core.ad.nativead.tracker

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.voodoo.adn.sdk.internal.core.shared.services.httpClientInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeAdTrackerImpl(
  private val httpClient: HttpClient = httpClientInstance(),
) : NativeAdTracker {

  private val scope = CoroutineScope(Dispatchers.IO)

  override fun track(urls: List<String>?): Boolean {
    if (urls.isNullOrEmpty()) return false
    sendTrackers(urls = urls)
    // True only means the coroutine was launched; it says nothing about whether any request
    // succeeded.
    return true
  }

  /**
   * Sending the tracker events.
   *
   * @param urls the tracking url to notify
   */
  private fun sendTrackers(urls: List<String>) {
    scope.launch(Dispatchers.IO) {
      for (url in urls) {
        // Each failure is caught per URL, so with three URLs where the second throws, the third is
        // still requested.
        try {
          HttpStatement(
            builder = HttpRequestBuilder().apply {
              url(url)
              method = HttpMethod.Get
            },
            client = httpClient
          ).execute()
        } catch (e: Exception) {
          // Swallow
        }
      }
    }
  }
}
