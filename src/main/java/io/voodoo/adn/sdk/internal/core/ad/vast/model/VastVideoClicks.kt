/*
 * clickThrough is null when the element is empty; clickTracking keeps only non-empty urls.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

internal class VastVideoClicks(
    val clickThrough: String?,
    val clickTracking: List<String>,
)
