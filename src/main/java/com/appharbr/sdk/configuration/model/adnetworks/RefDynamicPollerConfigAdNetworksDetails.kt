/*
 * Reads poll timing from JSON; a missing key gives 0 delay, 0 timeout and a multiplier of 1.0.
 */
package com.appharbr.sdk.configuration.model.adnetworks

import org.json.JSONObject

/** Poll timing of a network config. */
class RefDynamicPollerConfigAdNetworksDetails(json: JSONObject) {
    val initialDelayMS: Long = json.optLong("initial_delay", 0L)
    val timeoutMS: Long = json.optLong("timeout", 0L)
    val delayMultiplier: Double = json.optDouble("delay_multiplier", 1.0)
}
