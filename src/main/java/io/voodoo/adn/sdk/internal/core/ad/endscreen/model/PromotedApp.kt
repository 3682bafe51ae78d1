package io.voodoo.adn.sdk.internal.core.ad.endscreen.model

import kotlinx.serialization.Serializable

/**
 * A null name keeps the layout's text; icon is the URL of the app's icon.
 */
@Serializable
internal class PromotedApp(
    val name: String?,
    val icon: String?,
)
