/*
 * Sealed choice of a creative's content: a single linear element, or a list of companions.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

internal sealed class VastCreativeChild {
    class Linear(val linear: VastLinear) : VastCreativeChild()
    class Companions(val companions: List<VastCompanion>) : VastCreativeChild()
}
