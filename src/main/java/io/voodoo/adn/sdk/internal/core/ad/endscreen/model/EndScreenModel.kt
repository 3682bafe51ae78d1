package io.voodoo.adn.sdk.internal.core.ad.endscreen.model

/**
 * What the end screen shows after the video: the promoted app, and where a click leads.
 */
internal class EndScreenModel(
    val promotedApp: PromotedApp,
    val clickThroughUrl: String?,
    val clickTrackers: List<String>?,
)
