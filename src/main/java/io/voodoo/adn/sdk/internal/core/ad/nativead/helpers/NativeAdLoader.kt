/*
 * Contract for suspending loaders that turn ad markup into a native ad model or a failure carrying
 * an error string.
 */
package io.voodoo.adn.sdk.internal.core.ad.nativead.helpers

import io.voodoo.adn.sdk.internal.core.ad.nativead.render.NativeAdModel
import io.voodoo.adn.sdk.internal.core.shared.model.Result

internal interface NativeAdLoader {
    suspend operator fun invoke(adm: String): Result<NativeAdModel, String>
}
