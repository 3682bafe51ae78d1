package io.voodoo.adn.sdk.internal.core.ad.endscreen.model

/**
 * A null name keeps the layout's text; icon is the URL of the app's icon.
 */
internal class PromotedApp(
    val name: String?,
    val icon: String?,
)
