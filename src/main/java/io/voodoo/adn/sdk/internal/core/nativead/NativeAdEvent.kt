/*
 * Events a native ad controller sends to whoever collects its flow.
 */
package io.voodoo.adn.sdk.internal.core.nativead

internal sealed class NativeAdEvent {
    object Shown : NativeAdEvent()
    object Impression : NativeAdEvent()
    object ClickThrough : NativeAdEvent()
    class Error : NativeAdEvent()
}
