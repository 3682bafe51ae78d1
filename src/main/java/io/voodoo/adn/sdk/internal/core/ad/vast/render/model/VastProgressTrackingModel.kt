/*
 * Pairs a progress-tracking url with the playback offset at which it applies.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.model

import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastOffset

internal class VastProgressTrackingModel (
    val url : String,
    val offset: VastOffset)
