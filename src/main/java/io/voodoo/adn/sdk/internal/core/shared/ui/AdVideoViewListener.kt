/*
 * Callbacks from a video creative view: playback state, mute toggles, progress and errors, added
 * to the image view callbacks.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import io.voodoo.adn.sdk.internal.core.shared.model.PlaybackProgress

internal interface AdVideoViewListener : AdImageViewListener {

    fun onIsPlaying(isPlaying: Boolean)

    fun onMuteChange(mute: Boolean)

    fun onProgress(progress: PlaybackProgress?)

    fun onError(error: String?)
}
