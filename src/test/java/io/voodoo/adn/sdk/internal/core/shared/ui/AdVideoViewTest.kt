/*
 * Tests AdVideoViewImpl playing through Robolectric's ShadowMediaPlayer. The field initializers
 * build and show an activity, set ApplicationContext.value, make the view the content, attach a
 * listener that records events as strings, apply a muted default render config and register the
 * activity lifecycle. Every test therefore starts from an attached, muted view. Playback time
 * moves only when idle advances the main looper, and controller.pause and resume drive the
 * lifecycle.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.PlaybackProgress
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate
import io.voodoo.adn.sdk.internal.core.shared.utils.ApplicationContext
import io.voodoo.adn.sdk.internal.domain.model.AdData
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The video view on the framework MediaPlayer, which Robolectric's shadow plays. */
@RunWith(RobolectricTestRunner::class)
class AdVideoViewTest {
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val activity = controller.get().also { ApplicationContext.value = it.application }
    private val events = mutableListOf<String>()
    private val view = AdVideoViewImpl(activity).also {
        activity.setContentView(it)
        it.setListener(object : AdVideoViewListener {
            override fun onClicked(xyCoordinate: XYCoordinate?) { events += "click" }
            override fun onDisplayed() { events += "displayed" }
            override fun onIsPlaying(isPlaying: Boolean) { events += "playing $isPlaying" }
            override fun onMuteChange(mute: Boolean) { events += "mute $mute" }
            override fun onProgress(progress: PlaybackProgress?) {
                // Positions are logged in whole seconds against the total in milliseconds, so
                // 1,100 ms into a 3,000 ms video logs "at 1s of 3000".
                if (progress is PlaybackProgress.Position) events += "at ${progress.currentPositionMillis / 1000}s of ${progress.totalDurationMillis}"
                if (progress is PlaybackProgress.Finished) events += "finished"
            }
            override fun onError(error: String?) { events += "error" }
        })
        // Muted comes from AdInfo.isMuted, which is why the first tap on the mute button reports
        // false.
        it.applyLayoutConfig(AdRenderConfig.build(AdInfo(AdData(adm = ""), isMuted = true)))
        it.registerLifeCycle(activity.lifecycle)
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun playsReportsProgressPausesWithTheLifecycleAndFinishes() {
        val file = File(activity.cacheDir, "video.mp4").apply { writeBytes(ByteArray(16)) }
        // The file's bytes are never decoded; the shadow player takes its 3,000 ms duration from
        // the info registered for this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(3_000, 0))
        view.show(file)
        idle(1_100)
        // displayed and "playing true" must be the first two events, in either order.
        assertEquals(setOf("displayed", "playing true"), events.take(2).toSet())
        assertTrue(events.contains("at 1s of 3000"))

        // Pausing the activity must stop playback at once, and 10 seconds of idling afterwards
        // must add no progress events.
        controller.pause()
        assertEquals("playing false", events.last())
        idle(10_000)
        assertEquals("playing false", events.last())

        controller.resume()
        // 2.5 s covers the rest of the 3 s video after resuming. The last two events must be the
        // stop and then finished.
        idle(2_500)
        assertEquals(listOf("playing false", "finished"), events.takeLast(2))
    }

    @Test
    fun muteButtonTogglesTheSoundAndAMissingFileIsAnError() {
        val mute = view.findViewById<View>(R.id.adn__videoMuteButton)
        // Two taps from the muted start give unmute and then mute again.
        mute.performClick()
        mute.performClick()
        assertEquals(listOf("mute false", "mute true"), events)

        // A null file must be reported through onError.
        view.show(null)
        assertEquals("error", events.last())
    }
}
