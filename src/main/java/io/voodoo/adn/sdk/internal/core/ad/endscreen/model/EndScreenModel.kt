package io.voodoo.adn.sdk.internal.core.ad.endscreen.model

import kotlinx.serialization.Serializable

/**
 * What the end screen shows after the video: the promoted app, and where a click leads.
 */
@Serializable
internal class EndScreenModel(
    val promotedApp: PromotedApp,
    val clickThroughUrl: String?,
    val clickTrackers: List<String>?,
)
