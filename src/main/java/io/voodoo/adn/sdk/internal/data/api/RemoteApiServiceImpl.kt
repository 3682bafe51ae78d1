/*
 * Posts a list of tracking events as JSON to collectorUrl through the injected Ktor HttpClient and
 * turns the outcome into a CallResult. A non-success status becomes an error that carries the
 * status. Any Exception thrown while sending is logged and returned as an error instead of being
 * rethrown.
 */
package io.voodoo.adn.sdk.internal.data.api

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.voodoo.adn.sdk.internal.data.model.TrackingEventBody
import io.voodoo.adn.sdk.internal.data.utils.CallResult
import io.voodoo.adn.sdk.internal.data.utils.requestTimeoutMillis
import io.voodoo.adn.sdk.internal.logger.AdnLogger

internal class RemoteApiServiceImpl(
    private val httpClient: HttpClient
) : RemoteApiService {
    override suspend fun sendTrackingEvents(eventsBody: List<TrackingEventBody>): CallResult<Unit> {
        return try {
            val response = httpClient.post {
                requestTimeoutMillis(TIMEOUT_MILLIS)
                // collectorUrl is read on each call, so a change applies to later requests.
                url(collectorUrl)
                contentType(ContentType.Application.Json)
                setBody(eventsBody)
            }
            // isSuccess covers 2xx codes; a 404, for example, yields an error whose message
            // includes that status.
            if (response.status.isSuccess()) {
                CallResult.success(Unit)
            } else {
                CallResult.error(Exception("Http Error status: ${response.status}"))
            }
        } catch (e: Exception) {
            AdnLogger.e(TAG, e)
            return CallResult.error(e)
        }
    }

    companion object {
        const val TAG = "RemoteApiService"

        /**
         * Address of the tracking collector; a setting, so a test or a debug build can point it
         * at another server.
         */
        var collectorUrl = "https://collector.example/sdk"

        /**
         * 12000 ms, a 12-second limit for each upload.
         */
        const val TIMEOUT_MILLIS = 12000L
    }
}
