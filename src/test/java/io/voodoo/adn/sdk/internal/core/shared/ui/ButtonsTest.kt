package io.voodoo.adn.sdk.internal.core.shared.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.model.DefaultCTAButton
import io.voodoo.adn.sdk.internal.core.shared.model.DefaultMuteButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The icon and text buttons of the fullscreen renderers. */
@RunWith(RobolectricTestRunner::class)
class ButtonsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val parent = FrameLayout(activity).also { activity.setContentView(it) }
    private var clicks = 0

    @Test
    fun iconButtonShowsItsIconsAtItsSizeAndClicks() {
        val button = GenericIconButtonImpl(activity).also { parent.addView(it) }
        button.render(DefaultMuteButton())
        assertEquals(R.drawable.adn__ic_volume_up, shadowOf(button.drawable).createdFromResId)
        assertEquals(24.dp, button.layoutParams.width)
        button.showSecondaryIcon()
        assertEquals(R.drawable.adn__ic_volume_off, shadowOf(button.drawable).createdFromResId)
        button.showPrimaryIcon()
        assertEquals(R.drawable.adn__ic_volume_up, shadowOf(button.drawable).createdFromResId)

        button.setOnClick { clicks++ }
        button.performClick()
        assertEquals(1, clicks)
        button.setVisible(false)
        assertEquals(View.GONE, button.visibility)
    }

    @Test
    fun textButtonShowsTheDefaultLabelInItsColoursAndClicks() {
        val button = GenericTextButtonImpl(activity).also { parent.addView(it) }
        button.render(DefaultCTAButton(textSize = 18, tint = Color.WHITE, backgroundTint = Color.BLUE))
        assertEquals("Install", button.text.toString())
        assertEquals(Color.WHITE, button.currentTextColor)
        assertEquals(Color.BLUE, (button.background as ColorDrawable).color)
        assertEquals(24.dp, button.minWidth)

        button.setOnClick { clicks++ }
        button.performClick()
        assertEquals(1, clicks)
    }
}
