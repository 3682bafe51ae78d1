package io.voodoo.adn.sdk.internal.core.ad.composite.tracker

/**
 * Tracks composite ad.
 */
interface CompositeAdTracker {

    /**
     * Triggers composite ad urls for tracking.
     *
     * @return false when there are no urls to track.
     */
    fun track(urls: List<String>?): Boolean
}
