/*
 * The non-empty, trimmed IFrameResource text, wrapped by VastResource.IFrame during parsing.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

internal class IFrameResource(
    val resource: String
)
