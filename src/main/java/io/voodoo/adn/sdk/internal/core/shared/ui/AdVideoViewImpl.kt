/*
 * Shows a video ad: it inflates its layout, connects a click-through overlay, a player, a progress
 * bar and a mute button, and passes player callbacks on to one optional listener. Player events
 * arrive through the SimplifiedVideoPlayerListener methods and leave as listener calls, and
 * progress events also move the bar. applyLayoutConfig sets the background, mute state, button
 * placement and progress-bar tint from an AdRenderConfig, and show starts playback. destroy hides
 * the view, destroys the player and clears the listener, so later player callbacks reach no
 * listener.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle

import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.PlaybackProgress

import java.io.File

internal class AdVideoViewImpl(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs), AdVideoView, SimplifiedVideoPlayerListener {

    /**
     * The layout has to be inflated before the next init block runs. Kotlin runs init blocks and
     * property initializers in declaration order, and the findViewById calls below need the
     * inflated children to exist.
     */
    init {
        inflate(context, R.layout.adn__view_video, this)
    }

    private val clickThroughView: View
    private val videoPlayer: SimplifiedVideoPlayer
    private val playerProgressBar: ProgressBar
    private val muteButton: GenericIconButton

    private var listener: AdVideoViewListener? = null

    init {
        clickThroughView =
            findViewById<View>(R.id.adn__videoClickThroughView).apply {
                setCoordinateClickListener { coordinate ->
                    listener?.onClicked(coordinate)
                }
            }
        videoPlayer =
            findViewById<SimplifiedVideoPlayerImpl>(R.id.adn__videoPlayerView).apply {
                setListener(this@AdVideoViewImpl)
            }
        playerProgressBar =
            findViewById<ProgressBar>(R.id.adn__videoProgressBar)
        muteButton =
            findViewById<GenericIconButtonImpl>(R.id.adn__videoMuteButton).apply {
                // The new value comes from the player's current mute state, not from the icon
                // shown, so the button and the player stay in step. The listener receives the new
                // value.
                setOnClick {
                    val mute = !videoPlayer.isMute()
                    setIsMute(mute)
                    listener?.onMuteChange(mute)
                }
            }
    }

    /**
     * GONE takes the overlay out of the layout, so it stops reporting clicks.
     */
    override fun setVideoClickable(clickable: Boolean) {
        clickThroughView.visibility = if (clickable) View.VISIBLE else View.GONE
    }

    override fun setTag(value: String) {
        clickThroughView.tag = value
    }

    override fun adView() = this

    private fun setIsMute(mute: Boolean) {
        if (mute) {
            muteButton.showSecondaryIcon()
        } else {
            muteButton.showPrimaryIcon()
        }
        videoPlayer.setMute(mute)
    }

    override fun onPlayerError(error: String?) {
        listener?.onError(error)
    }

    override fun onPlayerProgress(progress: PlaybackProgress?) {
        listener?.onProgress(progress)
        updateVideoProgressBar(progress)
    }

    override fun onPlayerRenderFirstFrame() {
        listener?.onDisplayed()
    }

    override fun onPlayerStateChange(isPlaying: Boolean) {
        listener?.onIsPlaying(isPlaying)
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        videoPlayer.registerLifeCycle(lifecycle)
    }

    override fun setListener(viewListener: AdVideoViewListener) {
        listener = viewListener
    }

    override fun applyLayoutConfig(config: AdRenderConfig) {
        setBackgroundColor(config.render.backgroundColor)
        renderMuteButton(config)
        renderPlayerProgress(config)
    }

    override fun show(file: File?) {
        // A null file passes a null path to the player.
        videoPlayer.play(file?.absolutePath)
        visibility = View.VISIBLE
    }

    private fun renderMuteButton(config: AdRenderConfig) {
        if (config.canMute) {
            val muteButtonRender = config.render.muteButton
            muteButton.setVisible(true)

            alignChild(
                this,
                muteButton,
                muteButtonRender,
            )

            muteButton.render(muteButtonRender)
        } else {
            muteButton.setVisible(false)
        }
        // This runs whether or not the button is shown, so config.isMute reaches the player even
        // when muting is not allowed.
        setIsMute(config.isMute)
    }

    private fun renderPlayerProgress(config: AdRenderConfig) {
        if (config.progressBarEnabled) {
            val progressBarRender = config.render.progressBar
            playerProgressBar.visibility = View.VISIBLE
            playerProgressBar.isEnabled = true
            playerProgressBar.progressTintList =
                ColorStateList.valueOf(progressBarRender.tint)
        } else {
            playerProgressBar.visibility = View.GONE
            // updateVideoProgressBar checks isEnabled as its flag, so progress updates are ignored
            // while the bar is hidden.
            playerProgressBar.isEnabled = false
        }
    }

    override fun destroy() {
        visibility = View.GONE
        videoPlayer.destroy()
        listener = null
    }

    private fun updateVideoProgressBar(progress: PlaybackProgress?) {
        // Null progress and any PlaybackProgress other than Position are skipped. The millisecond
        // values are narrowed with toInt: for example, 30000 ms total and 12500 ms position give
        // max 30000 and progress 12500.
        if (playerProgressBar.isEnabled && progress is PlaybackProgress.Position) {
            playerProgressBar.max = progress.totalDurationMillis.toInt()
            playerProgressBar.progress = progress.currentPositionMillis.toInt()
        }
    }
}
