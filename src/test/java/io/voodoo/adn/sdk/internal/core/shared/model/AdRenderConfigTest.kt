package io.voodoo.adn.sdk.internal.core.shared.model

import io.voodoo.adn.sdk.internal.domain.model.AdButtonClickRatio
import io.voodoo.adn.sdk.internal.domain.model.AdButtonPosition
import io.voodoo.adn.sdk.internal.domain.model.AdData
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import io.voodoo.adn.sdk.internal.domain.model.AdLayoutConfig
import io.voodoo.adn.sdk.internal.domain.model.CloseButtonConfig
import io.voodoo.adn.sdk.internal.domain.model.SkipButtonConfig
import io.voodoo.adn.sdk.internal.domain.model.SkipButtonType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** AdRenderConfig.build: the layout config of the ad over the SDK defaults. */
@RunWith(RobolectricTestRunner::class)
class AdRenderConfigTest {

    @Test
    fun emptyLayoutConfigGivesTheDefaults() {
        val config = AdRenderConfig.build(AdInfo(AdData(adm = "")))
        assertFalse(config.skipEnabled)
        assertTrue(config.forceSkip)
        assertEquals(5, config.closeDelaySeconds)
        assertEquals(2, config.endScreenCloseDelaySeconds)
        assertEquals(ViewAlignment.TOP_START, config.render.privacyButton.alignment)
        assertEquals(CountdownRenderMode.INVISIBLE_ICON, config.render.closeButton.mode)
        assertEquals(1f, config.render.closeButton.clickSizeRatio.value)
        assertEquals(CountdownRenderMode.PROGRESS_ICON, config.render.skipButton.mode)
        assertEquals(0.75f, config.render.skipButton.clickSizeRatio.value)
    }

    @Test
    fun layoutConfigOverridesTheDefaults() {
        val layout = AdLayoutConfig(
            skipButton = SkipButtonConfig(type = SkipButtonType.TEXT_WITH_CLOSE, color = 7),
            closeButton = CloseButtonConfig(position = AdButtonPosition.BOTTOM_LEFT, clickableRatio = AdButtonClickRatio.PERCENT_75_100),
            skipDelaySeconds = 3,
            closeDelaySeconds = 9,
            forceSkip = false,
        )
        val config = AdRenderConfig.build(AdInfo(AdData(adm = "", layoutConfig = layout), isMuted = true))
        assertTrue(config.skipEnabled)
        assertEquals(3, config.skipDelaySeconds)
        assertEquals(9, config.closeDelaySeconds)
        assertFalse(config.forceSkip)
        assertTrue(config.isMute)
        assertEquals(CountdownRenderMode.TEXT_ICON, config.render.skipButton.mode)
        assertEquals(7, config.render.skipButton.tint)
        assertEquals(ViewAlignment.BOTTOM_START, config.render.closeButton.alignment)
        assertEquals(1f, config.render.closeButton.clickSizeRatio.valueAfterClick)
    }
}
