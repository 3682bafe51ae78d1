/*
 * Runs ExampleActivity end to end under Robolectric, against a local mock server that answers
 * every request with the same PNG bytes. Media playback is stubbed to last 2 seconds. The test
 * waits for the SDK to start an activity, builds that activity as VastActivity and clicks the
 * first close zone that is shown and clickable. It then waits for that activity to finish and
 * idles so the native ad can load. waitFor and idle move the main looper's clock and real time
 * forward together, in 100 ms steps.
 */
package io.voodoo.adn.example

import android.content.Intent
import android.os.Looper
import android.view.View
import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.fullscreen.vast.VastActivity
import java.io.File
import java.net.InetAddress
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Starts [ExampleActivity] under Robolectric with a local server for the creatives and trackers, and
 * plays the user's part: it opens the activity the SDK starts and taps the close button once it can.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    @Test
    fun run() {
        // This path is resolved against the working directory. These bytes answer every path, the
        // video URL included.
        val image = File("src/main/res/drawable/adn__ic_play.png").readBytes()
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                println("[server] GET ${request.path}")
                return MockResponse().setBody(Buffer().write(image))
            }
        }
        // Port 0 lets the system pick a free port; server.url("") returns the URL with that port.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // Robolectric's framework player plays any file, here for 2 s.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        val intent = Intent(RuntimeEnvironment.getApplication(), ExampleActivity::class.java)
            .putExtra(ExampleActivity.EXTRA_SERVER, server.url("").toString().trimEnd('/'))
        val app = Robolectric.buildActivity(ExampleActivity::class.java, intent).setup().windowFocusChanged(true).get()

        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // peekNextStartedActivity at 165 leaves the intent in place; nextStartedActivity removes
        // it and returns it here.
        val ad = Robolectric.buildActivity(VastActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The close control may be under any of three buttons, so each button's countdown click
        // zone is looked up.
        val close = listOf(R.id.adn__linearSkipButton, R.id.adn__endScreenCloseButton, R.id.adn__companionCloseButton)
            .map { ad.findViewById<View>(it).findViewById<View>(R.id.adn__countdownClickZone) }
        waitFor { close.any { it.isShown && it.isClickable } }
        close.first { it.isShown && it.isClickable }.performClick()
        waitFor { ad.isFinishing }
        idle(4000) // the native ad's impression counts after 1 s on screen
        server.shutdown()
    }

    /**
     * Checks done up to 200 times with 100 ms of idling between checks (20 s in all), then fails
     * the test.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            idle(100)
        }
        error("the example did not get there")
    }

    /**
     * Each 100 ms step advances the main looper's clock and also sleeps in real time, so work on
     * other threads keeps pace. Whole steps only: 250 ms gives 2 steps, and less than 100 ms does
     * nothing.
     */
    private fun idle(millis: Long) = repeat((millis / 100).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(100)
    }
}
