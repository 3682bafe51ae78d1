package io.voodoo.adn.sdk.internal.data.api

import android.content.Context
import io.voodoo.adn.sdk.internal.domain.model.AdvertisingInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks the Play services advertising id client when the app ships it; the SDK does not depend on
 * it, so it is looked up by name. Without it, or when it fails, the answer is null.
 */
internal class AdvertisingDataServiceImpl(
    private val context: Context,
) : AdvertisingDataService {
    override suspend fun getAdvertisingInfo(): AdvertisingInfo? = withContext(Dispatchers.IO) {
        runCatching {
            val info = Class.forName(ADVERTISING_ID_CLIENT)
                .getMethod("getAdvertisingIdInfo", Context::class.java)
                .invoke(null, context)
            AdvertisingInfo(
                gaid = info.javaClass.getMethod("getId").invoke(info) as String?,
                limitAdTracking = info.javaClass.getMethod("isLimitAdTrackingEnabled").invoke(info) as Boolean,
            )
        }.getOrNull()
    }

    private companion object {
        const val ADVERTISING_ID_CLIENT = "com.google.android.gms.ads.identifier.AdvertisingIdClient"
    }
}
