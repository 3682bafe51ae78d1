/*
 * The non-empty, trimmed HTMLResource text, wrapped by VastResource.Html during parsing.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

internal class HtmlResource(
    val resource: String
)
