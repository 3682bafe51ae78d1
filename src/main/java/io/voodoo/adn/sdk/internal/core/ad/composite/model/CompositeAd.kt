package io.voodoo.adn.sdk.internal.core.ad.composite.model

import io.voodoo.adn.sdk.internal.core.ad.composite.render.model.CompositeAdModel
import kotlinx.serialization.Serializable

/**
 * A composite ad, all creatives found in the payload
 */
@Serializable
public class CompositeAd(
    val imptrackers: List<String>,
    val creatives: List<CompositeAdCreative>
) {

    /**
     * Convert creatives to model; remove elements which cannot be converted
     */
    public fun toModel(): CompositeAdModel {
        // Creatives whose toModel returns null are dropped, keeping order, so the model can hold
        // no creatives even when the payload had some.
        return CompositeAdModel(
            imptrackers,
            creatives.mapNotNull { it.toModel() }
        )
    }
}
