/*
 * Fixed string tags that identify the ad's creative views (video, image, HTML), its skip and close
 * buttons, the end-screen close button and the click zone.
 */
package io.voodoo.adn.sdk.internal.core.shared.constants

internal object AdViewTags {
    const val CREATIVE_VIDEO_TAG: String = "AdVideoCreative"
    const val CREATIVE_IMAGE_TAG: String = "AdImageCreative"
    const val CREATIVE_HTML_TAG: String = "AdHtmlCreative"
    const val SKIP_BUTTON_TAG: String = "AdSkip"
    const val CLOSE_BUTTON_TAG: String = "AdClose"
    const val END_SCREEN_CLOSE_BUTTON_TAG: String = "EndScreenClose"
    const val CLICK_ZONE_TAG: String = "clickZone"
}
