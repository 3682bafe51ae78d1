package io.voodoo.adn.sdk.internal.core.ad.vast.render.model

import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastTrackingEvent

/**
 * Tracking urls of a linear per event, its click trackers, and the progress offsets.
 */
internal class VastLinearTrackingModel(
    val events: Map<VastTrackingEvent, List<String>>,
    val click: List<String>,
    val progress: List<VastProgressTrackingModel>,
)
