/*
 * Built from the icon's first usable resource; its tracking lists may be empty.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

internal class VastIcon(
    val resource: VastResource,
    val clickThroughUrl: String?,
    val clickTracking: List<String>,
    val viewTracking: List<String>,
)
