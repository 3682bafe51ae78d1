/*
 * Represents an offset either as absolute milliseconds or as a whole-number percentage.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

internal sealed class VastOffset {
    class Time(val millis: Long) : VastOffset()
    class Percents(val percents: Int) : VastOffset()
}
