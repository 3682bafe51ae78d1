/*
 * Callbacks from the linear renderer to its controller, covering user actions on the player,
 * playback state and progress, display and errors. The click coordinate and the progress argument
 * may both be null.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.linear

import io.voodoo.adn.sdk.internal.core.shared.model.ClickCoordinate
import io.voodoo.adn.sdk.internal.core.shared.model.PlaybackProgress

/**
 * What the linear renderer reports to its controller.
 */
internal interface LinearInteractor {
    fun onMuteChange(mute: Boolean)
    fun onIconClick()
    fun onIconDisplayed()
    fun onPrivacyClick()
    fun onSkip()
    fun onIsPlaying(isPlaying: Boolean)
    fun onError(error: String?)
    fun onDisplayed()
    fun onClickThrough(clickCoordinate: ClickCoordinate?)
    fun onProgress(progress: PlaybackProgress?)
}
