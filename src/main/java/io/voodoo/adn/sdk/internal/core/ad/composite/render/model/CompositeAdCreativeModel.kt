package io.voodoo.adn.sdk.internal.core.ad.composite.render.model

import io.voodoo.adn.sdk.internal.core.shared.model.AssetType

/**
 * One creative: its kind (video, static image or HTML), its content (a media URL, or HTML markup
 * or its URL), and where a click on it leads.
 */
public class CompositeAdCreativeModel(
    public val type: AssetType,
    public val content: String,
    public val clickThroughUrl: String?,
    public val clickTrackers: List<String>,
)
