package io.voodoo.adn.sdk.internal.data.model

import io.voodoo.adn.sdk.internal.domain.model.TrackingEvent
import kotlinx.serialization.Serializable

/**
 * One tracking event as the collector takes it. Null fields are left out of the JSON.
 */
@Serializable
internal class TrackingEventBody(
    val id: String,
    val creationDate: String,
    val eventName: String,
    val schema: String,
    val appBundleId: String,
    val appVersion: String?,
    val nativeSdkVersion: String,
    val mediationType: String,
    val osVersion: String?,
    val deviceModel: String?,
    val deviceManufacturer: String?,
    val connectivityType: String?,
    val deviceLocale: String?,
) {
    var eventData: Map<String, String>? = null

    fun extractEventDataFromEvent(event: TrackingEvent) {
        eventData = event.data.ifEmpty { null }
    }
}
