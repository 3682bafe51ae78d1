package io.voodoo.adn.sdk.internal.data.repository

import io.voodoo.adn.sdk.internal.core.shared.services.jsonParserInstance
import io.voodoo.adn.sdk.internal.data.utils.CallResult
import io.voodoo.adn.sdk.internal.domain.model.AdData
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import io.voodoo.adn.sdk.internal.domain.repository.AdRepository
import io.voodoo.adn.sdk.internal.domain.service.LocalDataService
import io.voodoo.adn.sdk.open.AdnAdRequest
import kotlinx.serialization.json.Json

/**
 * Turns the markup that the mediation handed over into an [AdInfo]; nothing is fetched. The mute
 * setting of the moment goes with it.
 */
internal class AdRepositoryImpl(
    private val localDataService: LocalDataService,
    private val parser: Json = jsonParserInstance(),
) : AdRepository {
    override suspend fun requestAd(request: AdnAdRequest): CallResult<AdInfo> {
        return try {
            val ad = parser.decodeFromString(AdData.serializer(), request.adMarkup)
            CallResult.success(AdInfo(ad = ad, isMuted = localDataService.isAdsMuted))
        } catch (e: Exception) {
            CallResult.error(e)
        }
    }
}
