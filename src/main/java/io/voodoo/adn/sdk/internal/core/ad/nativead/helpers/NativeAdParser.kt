/*
 * Contract for suspending parsers that decode ad markup into a native ad response, or a failure
 * holding the exception.
 */
package io.voodoo.adn.sdk.internal.core.ad.nativead.helpers

import io.voodoo.adn.sdk.internal.core.ad.nativead.model.NativeAdResponse
import io.voodoo.adn.sdk.internal.core.shared.model.Result

internal interface NativeAdParser {
    suspend operator fun invoke(adm: String): Result<NativeAdResponse, Exception>
}
