/*
 * Sends a companion's click and creative-view tracking urls through a VastTracker. Each list goes
 * out at most once: after it is sent its field is set to null, so any later call does nothing.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.tracker

import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastCompanionModel

class CompanionVastTracker (
    private var clickTracking: List<String>?,
    private var creativeViewTracking: List<String>?,
    private val vastTracker: VastTracker = VastTracker()
) {
    companion object {
        /**
         * Copies both url lists from the companion model and uses the default tracker.
         */
        fun from(companion: VastCompanionModel): CompanionVastTracker {
            return CompanionVastTracker(
                clickTracking = companion.clickTracking,
                creativeViewTracking = companion.creativeViewTracking
            )
        }
    }

    /**
     * Once the click urls are dropped, trackClick does nothing, so no click is reported.
     */
    fun clearClickTracking() {
        clickTracking = null
    }

    // Each event is tracked only once, then its urls are dropped
    fun trackClick() {
        clickTracking?.let {
            vastTracker.track(it)
            clickTracking = null
        }
    }

    /**
     * Follows the same once-only rule as trackClick, and a null list from the model means nothing
     * is sent.
     */
    fun trackCreativeView() {
        creativeViewTracking?.let {
            vastTracker.track(it)
            creativeViewTracking = null
        }
    }


}
