package io.voodoo.adn.sdk.internal.core.shared.ui

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.model.CountdownRenderMode
import io.voodoo.adn.sdk.internal.core.shared.model.DefaultCloseButton
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The skip/close button and its lifecycle-bound countdown. */
@RunWith(RobolectricTestRunner::class)
class CountdownButtonTest {
    private val controller: ActivityController<AppCompatActivity> =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val button = CountdownButtonImpl(controller.get(), null).also {
        controller.get().setContentView(it)
        it.registerLifeCycle(controller.get().lifecycle)
        it.render(DefaultCloseButton())
    }
    private val text = button.findViewById<TextView>(R.id.adn__countdownButtonText)
    private val icon = button.findViewById<ImageView>(R.id.adn__countdownButtonIcon)
    private val zone = button.findViewById<View>(R.id.adn__countdownClickZone)

    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun countsDownPausesWithTheActivityAndBecomesClickableAtZero() {
        var clicks = 0
        button.setOnClick { clicks++ }
        button.setCountdown(2_500, CountdownRenderMode.TEXT_ICON)
        button.startCountdown()
        idle()
        assertEquals("2", text.text.toString())
        assertFalse(zone.isClickable)

        idle(1_000)
        assertEquals("1", text.text.toString())
        controller.pause()
        idle(10_000)
        assertEquals("1", text.text.toString())
        assertFalse(zone.isClickable)

        controller.resume()
        idle(1_000)
        assertFalse(zone.isClickable)
        idle(1_000)
        assertTrue(zone.isClickable)
        assertEquals(View.GONE, text.visibility)
        assertEquals(View.VISIBLE, icon.visibility)
        zone.performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun progressModeFillsTheBarAndCancelEndsAtOnce() {
        val progress = button.findViewById<ProgressBar>(R.id.adn__countdownButtonProgress)
        button.setCountdown(5_000, CountdownRenderMode.PROGRESS_ICON)
        button.startCountdown()
        idle(1_000)
        assertEquals(5_000, progress.max)
        assertTrue(progress.progress in 3_900..4_100)
        assertFalse(zone.isClickable)

        button.cancelCountDown()
        assertTrue(zone.isClickable)
        assertEquals(0, progress.progress)
    }
}
