/*
 * Defines the contract for turning a VAST XML string into either a parsed Vast or a VastError.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.helpers

import io.voodoo.adn.sdk.internal.core.ad.vast.model.Vast
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastError
import io.voodoo.adn.sdk.internal.core.shared.model.Result

interface VastParser {
    /**
     * Being an operator, it is called as parser(xml), from a coroutine.
     */
    suspend operator fun invoke(vastXml: String): Result<Vast, VastError>
}
