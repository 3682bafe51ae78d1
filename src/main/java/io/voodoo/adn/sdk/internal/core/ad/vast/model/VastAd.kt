/*
 * Holds one ad's optional id and sequence plus exactly one child body.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

internal class VastAd(
    val id: String?,
    val sequence: Int?,
    val child: VastAdChild
)
