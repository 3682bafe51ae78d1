/*
 * Robolectric tests drive the SDK's button views inside a real activity. Each test instance builds
 * an activity with a FrameLayout as its content and adds a CountdownButtonImpl tied to the
 * activity lifecycle and rendered with the default close button. It then finds that button's text,
 * icon and click-zone children by id. Time only moves when a test calls idle, which advances the
 * main looper's clock, so countdown ticks land exactly where a test expects them. The clicks
 * counter is shared by every test that installs a click handler.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.model.CountdownRenderMode
import io.voodoo.adn.sdk.internal.core.shared.model.DefaultCTAButton
import io.voodoo.adn.sdk.internal.core.shared.model.DefaultCloseButton
import io.voodoo.adn.sdk.internal.core.shared.model.DefaultMuteButton
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The icon, text and countdown buttons of the fullscreen renderers. */
@RunWith(RobolectricTestRunner::class)
class ButtonsTest {
    /**
     * The controller is kept as a field so a test can pause and resume the activity; setup() has
     * already taken it through create, start and resume.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val activity = controller.get()
    private val parent = FrameLayout(activity).also { activity.setContentView(it) }
    private var clicks = 0
    /**
     * Registering the activity lifecycle lets the countdown follow pause and resume, which the
     * first test checks. The button is added to the parent first so it sits in the activity's view
     * tree.
     */
    private val button = CountdownButtonImpl(activity, null).also {
        parent.addView(it)
        it.registerLifeCycle(activity.lifecycle)
        it.render(DefaultCloseButton())
    }
    private val text = button.findViewById<TextView>(R.id.adn__countdownButtonText)
    private val icon = button.findViewById<ImageView>(R.id.adn__countdownButtonIcon)
    private val zone = button.findViewById<View>(R.id.adn__countdownClickZone)

    /**
     * With the default of 0 this runs only tasks already due, without moving the clock.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun countsDownPausesWithTheActivityAndBecomesClickableAtZero() {
        button.setOnClick { clicks++ }
        // Trace for 2,500 ms: the label reads "2" at once and "1" after 1 s, so it shows whole
        // seconds rounded down. Pausing freezes about 1,500 ms. After resuming, 1 s leaves about
        // 500 ms and the zone is still not clickable; the next second reaches zero.
        button.setCountdown(2_500, CountdownRenderMode.TEXT_ICON)
        button.startCountdown()
        idle()
        assertEquals("2", text.text.toString())
        assertFalse(zone.isClickable)

        idle(1_000)
        assertEquals("1", text.text.toString())
        // While the activity is paused, even 10 s of looper time leaves the label and the click
        // zone unchanged.
        controller.pause()
        idle(10_000)
        assertEquals("1", text.text.toString())
        assertFalse(zone.isClickable)

        controller.resume()
        idle(1_000)
        assertFalse(zone.isClickable)
        idle(1_000)
        assertTrue(zone.isClickable)
        // At zero the text is hidden and the icon shown in its place.
        assertEquals(View.GONE, text.visibility)
        assertEquals(View.VISIBLE, icon.visibility)
        zone.performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun cancelMakesItClickableAtOnce() {
        button.setCountdown(5_000, CountdownRenderMode.PROGRESS_ICON)
        button.startCountdown()
        idle(1_000)
        assertFalse(zone.isClickable)
        // Cancelling with about 4 s still left makes the zone clickable at once, with no idle
        // needed.
        button.cancelCountDown()
        assertTrue(zone.isClickable)
    }

    @Test
    fun iconButtonShowsItsIconsAtItsSizeAndClicks() {
        val button = GenericIconButtonImpl(activity).also { parent.addView(it) }
        button.render(DefaultMuteButton())
        // The shadow's createdFromResId tells which drawable resource the view shows; the 24 dp
        // width comes from the mute button's render.
        assertEquals(R.drawable.adn__ic_volume_up, shadowOf(button.drawable).createdFromResId)
        assertEquals(24.dp, button.layoutParams.width)
        button.showSecondaryIcon()
        assertEquals(R.drawable.adn__ic_volume_off, shadowOf(button.drawable).createdFromResId)

        button.setOnClick { clicks++ }
        button.performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun textButtonShowsTheDefaultLabelInItsColoursAndClicks() {
        val button = GenericTextButtonImpl(activity).also { parent.addView(it) }
        // No label is passed, so the expected "Install" is the default text. The colours given
        // here show up as the text colour and as a plain ColorDrawable background.
        button.render(DefaultCTAButton(textSize = 18, tint = Color.WHITE, backgroundTint = Color.BLUE))
        assertEquals("Install", button.text.toString())
        assertEquals(Color.WHITE, button.currentTextColor)
        assertEquals(Color.BLUE, (button.background as ColorDrawable).color)

        button.setOnClick { clicks++ }
        button.performClick()
        assertEquals(1, clicks)
    }
}
