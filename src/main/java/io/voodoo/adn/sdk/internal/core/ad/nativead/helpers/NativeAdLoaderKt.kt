/*
 * Each call builds a new loader from the shared lazy native ad parser and the ad creative
 * repository.
 */
package io.voodoo.adn.sdk.internal.core.ad.nativead.helpers

import io.voodoo.adn.sdk.internal.core.shared.repository.adCreativeRepository

internal fun NativeAdLoader(): NativeAdLoader {
    return NativeAdLoaderImpl(
        NativeAdParser(),
        adCreativeRepository()
    )
}
