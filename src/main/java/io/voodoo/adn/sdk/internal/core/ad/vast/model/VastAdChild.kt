/*
 * Sealed choice of an ad body, so `when` checks cover both the inline and wrapper cases.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

internal sealed class VastAdChild {
    class InLine(val inline: VastInLine) : VastAdChild()
    class Wrapper(val wrapper: VastWrapper) : VastAdChild()
}
