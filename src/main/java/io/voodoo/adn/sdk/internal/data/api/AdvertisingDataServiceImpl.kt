package io.voodoo.adn.sdk.internal.data.api

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.voodoo.adn.sdk.internal.domain.model.AdvertisingInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks the Play services advertising id client, off the main thread; null when it fails.
 */
internal class AdvertisingDataServiceImpl(
    private val context: Context,
) : AdvertisingDataService {
    override suspend fun getAdvertisingInfo(): AdvertisingInfo? = withContext(Dispatchers.IO) {
        runCatching {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            AdvertisingInfo(gaid = info.id, limitAdTracking = info.isLimitAdTrackingEnabled)
        }.getOrNull()
    }
}
