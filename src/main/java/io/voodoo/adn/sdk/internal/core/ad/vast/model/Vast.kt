package io.voodoo.adn.sdk.internal.core.ad.vast.model

/**
 * Root of a VAST document. Public because the public VastParser returns it; its parts stay
 * internal. errors are the root Error urls, which a document without ads may carry.
 */
class Vast internal constructor(
    internal val ads: List<VastAd>,
    internal val errors: List<String>,
)
