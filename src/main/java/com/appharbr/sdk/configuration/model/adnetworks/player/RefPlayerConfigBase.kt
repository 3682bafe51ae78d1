package com.appharbr.sdk.configuration.model.adnetworks.player

import org.json.JSONObject

/**
 * Player settings of a network config (its `player` section): how the audio track is searched. A negative
 * [audioTrackMD] (the default) disables the search.
 */
class RefPlayerConfigBase(json: JSONObject) {
    val audioTrackInitialDelay: Long = json.optLong("audio_track_initial_delay", 0L)
    /** In seconds. */
    val audioTrackTimeout: Long = json.optLong("audio_track_timeout", 0L)
    val audioTrackDelayMultiplier: Double = json.optDouble("audio_track_delay_multiplier", 1.0)
    /** Search depth. */
    val audioTrackMD: Int = json.optInt("audio_track_md", -1)
    val deepSearch: Boolean = json.optBoolean("deep_search", false)
}
