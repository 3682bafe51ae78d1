/*
 * Decodes native ad markup JSON into a NativeAdResponse with kotlinx.serialization and wraps
 * either the decoded value or the thrown exception in a Result.
 */
package io.voodoo.adn.sdk.internal.core.ad.nativead.helpers

import io.voodoo.adn.sdk.internal.core.ad.nativead.model.NativeAdResponse
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.services.jsonParserInstance
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

internal class NativeAdParserImpl(
    private val parser: Json = jsonParserInstance()
) : NativeAdParser {

    override suspend operator fun invoke(adm: String): Result<NativeAdResponse, Exception> {
        return try {
            // The serializer is resolved through the parser's serializers module, so contextual
            // serializers registered there are applied.
            val deserializer = parser.serializersModule
                .serializer<NativeAdResponse>()
            val result = parser.decodeFromString(deserializer, adm)

            Result.Success(result)
        } catch (error: Exception) {
            Result.Failure(error)
        }
    }
}
