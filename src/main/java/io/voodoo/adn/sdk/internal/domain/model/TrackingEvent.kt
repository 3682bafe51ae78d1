package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.internal.core.shared.utils.utcNow
import io.voodoo.adn.sdk.internal.data.utils.randomUUID

/**
 * One event for the tracking collector, with its own data beside the common fields.
 */
internal class TrackingEvent(
    val name: TrackingEventName,
    val connectivity: String? = null,
    val data: Map<String, String> = emptyMap(),
    val id: String = randomUUID(),
    val creationDate: String = utcNow(),
)

internal enum class TrackingEventName(val value: String) {
    AD_LOADED("ad_loaded"),
    AD_LOAD_FAILED("ad_load_failed"),
    AD_SHOWN("ad_shown"),
    AD_SHOW_FAILED("ad_show_failed"),
}
