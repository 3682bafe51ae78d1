/*
 * Callbacks from a SimplifiedVideoPlayer about errors, progress, the first rendered frame and play
 * or pause changes.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import io.voodoo.adn.sdk.internal.core.shared.model.PlaybackProgress

internal interface SimplifiedVideoPlayerListener {

    fun onPlayerError(error: String?)

    fun onPlayerProgress(progress: PlaybackProgress?)

    fun onPlayerRenderFirstFrame()

    fun onPlayerStateChange(isPlaying: Boolean)
}
