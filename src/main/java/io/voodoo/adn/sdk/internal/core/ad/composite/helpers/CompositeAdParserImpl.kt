/*
 * Decodes the adm string as JSON into CompositeAd with kotlinx.serialization, then converts it
 * with toModel. Any Exception thrown by either step comes back as Result.Failure instead of
 * propagating.
 */
package io.voodoo.adn.sdk.internal.core.ad.composite.helpers

import io.voodoo.adn.sdk.internal.core.ad.composite.model.CompositeAd
import io.voodoo.adn.sdk.internal.core.ad.composite.render.model.CompositeAdModel
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.services.jsonParserInstance
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

internal class CompositeAdParserImpl(
    private val parser: Json = jsonParserInstance()
) : CompositeAdParser {
    override suspend operator fun invoke(adm: String): Result<CompositeAdModel, Exception> = try {
        // The serializer comes from the parser's own module, so contextual serializers registered
        // there are honoured.
        val composite = parser.decodeFromString(parser.serializersModule.serializer<CompositeAd>(), adm)
        Result.Success(composite.toModel())
    } catch (e: Exception) {
        Result.Failure(e)
    }
}
