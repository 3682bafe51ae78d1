package io.voodoo.adn.sdk.internal.core.ad.composite.render.model

/**
 * Creatives are shown in list order; the first is the main creative.
 */
public class CompositeAdModel(
    public val imptrackers: List<String>,
    public val creatives: List<CompositeAdCreativeModel>,
)
