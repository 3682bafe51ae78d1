/*
 * Shows the ad's media and keeps the video position across rebinds. bind uses the downloaded video
 * file when there is one, and otherwise renders the main image on the main-thread scope. destroy
 * reports the current video position to the listener, and a caller can pass that back as the state
 * of the next bind. setListener has to be called before destroy for the position to be reported.
 */
package io.voodoo.adn.sdk.internal.core.ad.nativead.render

import android.content.Context
import android.widget.FrameLayout
import android.widget.VideoView
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.ui.attachViewWithMatchParent
import io.voodoo.adn.sdk.internal.core.shared.ui.destroyAndClearViews
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The ad's media: its video when there is one, else its main image.
 */
internal class NativeAdMediaView(context: Context) : FrameLayout(context), Destroyable {

    /**
     * Where the video stood when this view was destroyed, so the next bind resumes there.
     */
    data class State(val positionMs: Int)

    interface Listener {
        fun onMediaViewStateChange(mediaViewState: State)
    }

    private val scope = CoroutineScope(Dispatchers.Main)
    private var listener: Listener? = null
    private var videoView: VideoView? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun bind(model: NativeAdModel, state: State?) {
        val video = model.mainVideo?.file
        if (video != null) {
            videoView = VideoView(context).apply {
                // Seeking and starting wait until the player is prepared. With no saved state,
                // playback starts at 0.
                setOnPreparedListener {
                    seekTo(state?.positionMs ?: 0)
                    start()
                }
                setVideoPath(video.absolutePath)
            }
            attachViewWithMatchParent(videoView)
        } else {
            val image = NativeAdImageView(context)
            attachViewWithMatchParent(image)
            scope.launch { image.render(model.mainImage?.file) }
        }
    }

    override fun destroy() {
        videoView?.run {
            // The position is read before stopPlayback, which releases the player.
            listener?.onMediaViewStateChange(State(currentPosition))
            stopPlayback()
        }
        videoView = null
        // Cancelling stops an image render that is still running.
        scope.cancel()
        destroyAndClearViews()
    }
}
