package io.voodoo.adn.sdk.internal.domain.model

import android.content.pm.ActivityInfo
import io.voodoo.adn.sdk.internal.core.ad.endscreen.model.EndScreenModel
import io.voodoo.adn.sdk.internal.core.shared.model.AdType
import kotlinx.serialization.Serializable

/**
 * The parsed ad: the markup envelope that the mediation handed over, and the SDK-wide mute
 * setting at the time of the request.
 */
internal class AdInfo(
    val ad: AdData,
    val isMuted: Boolean = false,
) {
    /** The creative markup: VAST XML, composite JSON, web stream content or native JSON. */
    fun content(): String = ad.adm

    fun featureConfig(): AdFeatureConfig = ad.featureConfig

    /** The activity orientation the ad asks for, or null to keep the current one. */
    fun orientation(): Int? = ad.orientation?.value

    fun layoutConfig(): AdLayoutConfig = ad.layoutConfig

    /** The promoted app that a VAST end screen shows, when the markup has one. */
    fun endScreen(): EndScreenModel? = ad.endScreen
}

/**
 * The ad markup envelope, decoded from JSON by property name. Only adm is required; a native ad
 * ignores adType.
 */
@Serializable
internal class AdData(
    val adType: AdType = AdType.VAST,
    val adm: String,
    val orientation: AdOrientation? = null,
    val featureConfig: AdFeatureConfig = AdFeatureConfig(),
    val layoutConfig: AdLayoutConfig = AdLayoutConfig(),
    val endScreen: EndScreenModel? = null,
)

/**
 * Orientation that a fullscreen ad locks its activity to.
 */
internal enum class AdOrientation(val value: Int) {
    PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
}

/**
 * Layout of a fullscreen ad. A null field falls back to the SDK default.
 */
@Serializable
internal class AdLayoutConfig(
    val skipButton: SkipButtonConfig? = null,
    val closeButton: CloseButtonConfig? = null,
    val privacyButton: AdButtonConfig? = null,
    val skipDelaySeconds: Int? = null,
    val closeDelaySeconds: Int? = null,
    val forceSkip: Boolean? = null,
)
