/*
 * Returns one lazily created parser, built on the first call and shared by every later caller.
 */
package io.voodoo.adn.sdk.internal.core.ad.nativead.helpers

private val Instance by lazy {
    NativeAdParserImpl()
}

internal fun NativeAdParser(): NativeAdParser {
    return Instance
}
