/*
 * Turns domain tracking events into request bodies and sends them as one batch through the remote
 * API service. App, mediation and, when privacy allows, device info are read once from the local
 * data service and copied into every body, while id, date, name and connectivity come from each
 * event.
 */
package io.voodoo.adn.sdk.internal.data.repository

import io.voodoo.adn.sdk.internal.data.api.RemoteApiService
import io.voodoo.adn.sdk.internal.data.model.TrackingEventBody
import io.voodoo.adn.sdk.internal.data.utils.CallResult
import io.voodoo.adn.sdk.internal.domain.model.TrackingEvent
import io.voodoo.adn.sdk.internal.domain.repository.TrackerRepository
import io.voodoo.adn.sdk.internal.domain.service.LocalDataService

internal class TrackerRepositoryImpl(
    private val remoteApiService: RemoteApiService,
    private val localDataService: LocalDataService,
) : TrackerRepository {

    companion object {
        private const val SCHEMA = "v0.1"
    }

    override suspend fun sendEvent(events: List<TrackingEvent>): CallResult<Unit> {
        // Privacy is checked once per batch; when it is false, every body gets null device fields
        // and null connectivity.
        val allowed = localDataService.privacyInfo.canSendDeviceInfo()
        val devinfo = if (allowed) localDataService.deviceInfo else null
        val mediationInfo = localDataService.mediationInfo
        val appInfo = localDataService.appInfo

        // An empty events list gives an empty body list, which is still passed to the API.
        val body = events.map { event ->
            TrackingEventBody(
                id = event.id,
                creationDate = event.creationDate,
                eventName = event.name.value,
                schema = SCHEMA,
                appBundleId = appInfo.appBundleId,
                appVersion = appInfo.appVersion,
                nativeSdkVersion = "3.3.0",
                mediationType = mediationInfo.mediationType.value,
                osVersion = devinfo?.osVersion,
                deviceModel = devinfo?.model,
                deviceManufacturer = devinfo?.manufacturer,
                connectivityType = if (allowed) event.connectivity else null,
                deviceLocale = devinfo?.locale(),
            ).apply {
                extractEventDataFromEvent(event)
            }
        }

        // The CallResult from the remote service is returned unchanged.
        return remoteApiService.sendTrackingEvents(body)
    }
}
