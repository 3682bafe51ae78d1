/*
 * Video playback view built on MediaPlayer and TextureView. play creates and prepares the player.
 * The prepared callback, onResume and the lifecycle gate in startIfResumed decide when playback
 * starts, and onPause, completion, errors and destroy stop it. While playing, a main-thread ticker
 * reports progress every 250 ms; audio focus is requested on start and dropped whenever the ticker
 * stops. The texture surface may arrive before or after the player, so whichever appears second
 * attaches the surface.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.voodoo.adn.sdk.internal.core.shared.model.PlaybackProgress
import io.voodoo.adn.sdk.internal.core.shared.services.AudioStatusService

private const val PROGRESS_INTERVAL_MILLIS = 250L

/**
 * Plays a local video file with the framework MediaPlayer on a TextureView, fitted inside the view.
 * Playback runs only while the registered lifecycle is resumed; without one it starts once
 * prepared.
 */
internal class SimplifiedVideoPlayerImpl(
    context: Context,
    attrs: AttributeSet? = null,
) : TextureView(context, attrs), SimplifiedVideoPlayer, TextureView.SurfaceTextureListener,
    DefaultLifecycleObserver {

    private var listener: SimplifiedVideoPlayerListener? = null
    private var player: MediaPlayer? = null
    private var surface: Surface? = null
    private var lifecycle: Lifecycle? = null
    /**
     * Applied at play and at every setMute, so muting before play still takes effect.
     */
    private var mute = false
    private var prepared = false
    /**
     * Once true, startIfResumed never restarts playback, even on a later resume.
     */
    private var completed = false
    /**
     * Makes onPlayerRenderFirstFrame fire on the first start only.
     */
    private var displayed = false

    private val handler = Handler(Looper.getMainLooper())
    private val progressTicker = object : Runnable {
        override fun run() {
            reportPosition()
            handler.postDelayed(this, PROGRESS_INTERVAL_MILLIS)
        }
    }

    init {
        surfaceTextureListener = this
    }

    override fun setListener(listener: SimplifiedVideoPlayerListener) {
        this.listener = listener
    }

    override fun play(path: String?) {
        if (path == null) {
            listener?.onPlayerError("No video file")
            return
        }
        // Exceptions from setting up the player, such as setDataSource failing, reach the listener
        // as their message.
        runCatching {
            player = MediaPlayer().apply {
                setOnPreparedListener { prepared = true; startIfResumed() }
                setOnCompletionListener { onCompleted() }
                setOnErrorListener { _, what, extra ->
                    stopProgress()
                    listener?.onPlayerError("MediaPlayer error $what/$extra")
                    // Returning true marks the error as handled, so MediaPlayer does not then call
                    // the completion listener.
                    true
                }
                setOnVideoSizeChangedListener { _, width, height -> fitVideo(width, height) }
                setDataSource(path)
                // The surface may not exist yet; onSurfaceTextureAvailable attaches it later.
                surface?.let { setSurface(it) }
                applyVolume()
                prepareAsync()
            }
        }.onFailure { listener?.onPlayerError(it.message ?: it.toString()) }
    }

    override fun isMute(): Boolean = mute

    override fun setMute(mute: Boolean) {
        this.mute = mute
        player?.applyVolume()
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) = startIfResumed()

    override fun onPause(owner: LifecycleOwner) {
        val player = player ?: return
        // Only a playing player is paused, so the listener gets one false for each real pause.
        if (!player.isPlaying) return
        player.pause()
        stopProgress()
        listener?.onPlayerStateChange(false)
    }

    override fun destroy() {
        stopProgress()
        lifecycle?.removeObserver(this)
        player?.release()
        player = null
        surface?.release()
        surface = null
    }

    private fun MediaPlayer.applyVolume() {
        val volume = if (mute) 0f else 1f
        setVolume(volume, volume)
    }

    private fun startIfResumed() {
        val player = player ?: return
        if (!prepared || completed || player.isPlaying) return
        // With no registered lifecycle the check yields null, not false, so playback starts as
        // soon as the player is prepared.
        if (lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == false) return
        AudioStatusService().updateAudioFocus(true)
        player.start()
        listener?.onPlayerStateChange(true)
        if (!displayed) {
            displayed = true
            listener?.onPlayerRenderFirstFrame()
        }
        // Posted without delay, so the first progress report comes at once and then every 250 ms.
        handler.post(progressTicker)
    }

    private fun onCompleted() {
        completed = true
        stopProgress()
        // Sends the final position before Finished.
        reportPosition()
        listener?.onPlayerStateChange(false)
        listener?.onPlayerProgress(PlaybackProgress.Finished)
    }

    private fun stopProgress() {
        handler.removeCallbacks(progressTicker)
        // Every stop path runs through here, so pause, error, completion and destroy all release
        // audio focus.
        AudioStatusService().updateAudioFocus(false)
    }

    private fun reportPosition() {
        val player = player ?: return
        listener?.onPlayerProgress(
            PlaybackProgress.Position(player.currentPosition.toLong(), player.duration.toLong())
        )
    }

    /**
     * Scales the stretched texture back to the video's aspect ratio, centred.
     */
    private fun fitVideo(videoWidth: Int, videoHeight: Int) {
        // Zero sizes occur before layout or before the video metadata arrives; returning early
        // avoids infinite or NaN scale factors.
        if (videoWidth == 0 || videoHeight == 0 || width == 0 || height == 0) return
        // Example: a 1000x1000 view and a 1920x1080 video give a scale of about 0.52, so x stays
        // 1.0 and y becomes 0.5625, a band about 562 pixels tall centred vertically.
        val scale = minOf(width.toFloat() / videoWidth, height.toFloat() / videoHeight)
        setTransform(Matrix().apply {
            setScale(videoWidth * scale / width, videoHeight * scale / height, width / 2f, height / 2f)
        })
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture).also { player?.setSurface(it) }
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
        player?.let { fitVideo(it.videoWidth, it.videoHeight) }
    }

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        player?.setSurface(null)
        surface?.release()
        surface = null
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit
}
