/*
 * Turns playback callbacks into VAST beacons for one linear. Each url list goes through the shared
 * VastTracker with the play head and media uri used to fill macros. Once-only events are
 * remembered in sentEvents, progress offsets in sentProgress and the click in a flag, so repeated
 * progress reports do not resend them. One instance therefore belongs to one playback.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.tracker

import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastOffset
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastTrackingEvent
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastLinearTrackingModel
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastProgressTrackingModel

/**
 * Sends the beacons of a linear. Start, the quartiles, complete, skip, click and each progress
 * offset are sent once; mute, unmute, pause and resume on every call.
 */
internal class LinearVastTracker(
    private val tracking: VastLinearTrackingModel,
    private val vastTracker: VastTracker = VastTracker(),
) {
    companion object {
        fun from(tracking: VastLinearTrackingModel): LinearVastTracker = LinearVastTracker(tracking)
    }

    /**
     * Events already fired; Set.add returning false for these is what blocks a resend.
     */
    private val sentEvents = mutableSetOf<VastTrackingEvent>()
    /**
     * Progress entries already sent, so each one goes out once.
     */
    private val sentProgress = mutableSetOf<VastProgressTrackingModel>()
    private var clickSent = false

    fun trackMute(currentTimeMillis: Int, mediaUri: String?) = track(VastTrackingEvent.Mute, currentTimeMillis, mediaUri)

    fun trackUnMute(currentTimeMillis: Int, mediaUri: String?) = track(VastTrackingEvent.Unmute, currentTimeMillis, mediaUri)

    fun trackPause(currentTimeMillis: Int, mediaUri: String?) = track(VastTrackingEvent.Pause, currentTimeMillis, mediaUri)

    fun trackResume(currentTimeMillis: Int, mediaUri: String?) = track(VastTrackingEvent.Resume, currentTimeMillis, mediaUri)

    fun trackSkip(currentTimeMillis: Int, mediaUri: String?) = trackOnce(VastTrackingEvent.Skip, currentTimeMillis, mediaUri)

    fun trackClick(currentTimeMillis: Int, mediaUri: String?) {
        // Only the first click sends the click trackers; later clicks return here.
        if (clickSent) return
        clickSent = true
        vastTracker.track(tracking.click, contentPlayHead = currentTimeMillis, assetUri = mediaUri)
    }

    /**
     * Start fires at the first position past 0, the quartiles at 25/50/75 % and complete once the
     * position reaches the duration.
     */
    fun trackProgress(mediaUri: String?, currentTimeMillis: Int, totalDurationMillis: Int) {
        // Position 0 does not count as started, so a first report at 0 sends nothing.
        if (currentTimeMillis > 0) trackOnce(VastTrackingEvent.Start, currentTimeMillis, mediaUri)
        // A zero duration would divide by zero, so the quartiles and complete wait until a
        // positive duration is reported.
        if (totalDurationMillis > 0) {
            // Widened to Long so that times 100 cannot overflow Int. Integer division floors: 3
            // 749 of 15 000 ms gives 24, so nothing is sent yet, while 4 000 gives 26 and sends
            // the first quartile. A jump straight to 12 000 gives 80 and sends start and all three
            // quartiles in one call.
            val percents = currentTimeMillis.toLong() * 100 / totalDurationMillis
            if (percents >= 25) trackOnce(VastTrackingEvent.FirstQuartile, currentTimeMillis, mediaUri)
            if (percents >= 50) trackOnce(VastTrackingEvent.Midpoint, currentTimeMillis, mediaUri)
            if (percents >= 75) trackOnce(VastTrackingEvent.ThirdQuartile, currentTimeMillis, mediaUri)
            // Complete does not wait for an exact 100 %: any position at or past the duration
            // fires it.
            if (currentTimeMillis >= totalDurationMillis) trackOnce(VastTrackingEvent.Complete, currentTimeMillis, mediaUri)
        }
        // Every offset is checked on each call, so a jump ahead sends all passed offsets together.
        // A percent offset is compared by cross-multiplying in Long, which avoids rounding: 10 %
        // of 20 000 ms is reached at 2 000 ms, since 2 000 * 100 equals 10 * 20 000.
        tracking.progress.forEach { progress ->
            val reached = when (val offset = progress.offset) {
                is VastOffset.Time -> currentTimeMillis >= offset.millis
                is VastOffset.Percents -> totalDurationMillis > 0 &&
                    currentTimeMillis.toLong() * 100 >= offset.percents.toLong() * totalDurationMillis
            }
            // The entry is added only once it is reached, so an offset not yet reached stays
            // eligible. Only that entry's single url is sent.
            if (reached && sentProgress.add(progress)) {
                vastTracker.track(listOf(progress.url), contentPlayHead = currentTimeMillis, assetUri = mediaUri)
            }
        }
    }

    /**
     * Set.add returns true only the first time, so each event fires at most once per tracker.
     */
    private fun trackOnce(event: VastTrackingEvent, currentTimeMillis: Int, mediaUri: String?) {
        if (sentEvents.add(event)) track(event, currentTimeMillis, mediaUri)
    }

    private fun track(event: VastTrackingEvent, currentTimeMillis: Int, mediaUri: String?) {
        // An event with no urls in the model sends nothing, yet trackOnce has already marked it as
        // sent.
        tracking.events[event]?.let { vastTracker.track(it, contentPlayHead = currentTimeMillis, assetUri = mediaUri) }
    }
}
