/*
 * Player progress: either a position and duration in milliseconds, or playback finished.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

sealed class PlaybackProgress {

    class Position(val currentPositionMillis: Long, val totalDurationMillis: Long) : PlaybackProgress()

    object Finished : PlaybackProgress()
}
