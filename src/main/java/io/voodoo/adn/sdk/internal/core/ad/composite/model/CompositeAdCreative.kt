package io.voodoo.adn.sdk.internal.core.ad.composite.model

import io.voodoo.adn.sdk.internal.core.ad.composite.render.model.CompositeAdCreativeModel
import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import kotlinx.serialization.Serializable

/**
 * One creative of the payload: type is "video", "image" or "html"; content is the media URL, or
 * the HTML markup or its URL.
 */
@Serializable
public class CompositeAdCreative(
    val type: String? = null,
    val content: String? = null,
    val clickthrough: String? = null,
    val clicktrackers: List<String> = emptyList(),
) {
    /**
     * Null for an unknown type or a missing content.
     */
    public fun toModel(): CompositeAdCreativeModel? {
        val assetType = when (type) {
            "video" -> AssetType.AD_CREATIVE_VIDEO
            "image" -> AssetType.AD_CREATIVE_STATIC
            "html" -> AssetType.AD_CREATIVE_MRAID
            else -> return null
        }
        return CompositeAdCreativeModel(assetType, content ?: return null, clickthrough, clicktrackers)
    }
}
