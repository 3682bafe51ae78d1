package io.voodoo.adn.sdk.internal.core.ad.webstream.model

import kotlinx.serialization.Serializable

/**
 * A web-stream ad payload: content is the page URL or its HTML markup.
 */
@Serializable
internal class WebStreamAd(
    val content: String,
    val imptrackers: List<String> = emptyList(),
    val clicktrackers: List<String> = emptyList(),
)
