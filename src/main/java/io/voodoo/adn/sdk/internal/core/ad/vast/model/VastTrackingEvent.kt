package io.voodoo.adn.sdk.internal.core.ad.vast.model

/**
 * The tracking events that the players report. Names match the VAST event attribute, case aside.
 */
internal enum class VastTrackingEvent {
    CreativeView, Start, FirstQuartile, Midpoint, ThirdQuartile, Complete,
    Mute, Unmute, Pause, Resume, Skip, Progress;

    companion object {
        /** Null for an event that no player reports. */
        fun from(value: String?): VastTrackingEvent? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
