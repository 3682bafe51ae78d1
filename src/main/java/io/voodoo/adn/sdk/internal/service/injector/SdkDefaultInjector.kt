package io.voodoo.adn.sdk.internal.service.injector

import android.content.Context
import io.voodoo.adn.sdk.internal.core.shared.repository.adCreativeRepository
import io.voodoo.adn.sdk.internal.core.shared.services.httpClientInstance
import io.voodoo.adn.sdk.internal.core.shared.utils.ApplicationContext
import io.voodoo.adn.sdk.internal.data.api.LocalDataServiceImpl
import io.voodoo.adn.sdk.internal.data.api.RemoteApiServiceImpl
import io.voodoo.adn.sdk.internal.data.repository.AdRepositoryImpl
import io.voodoo.adn.sdk.internal.data.repository.BidTokenRepositoryImpl
import io.voodoo.adn.sdk.internal.data.repository.TrackerRepositoryImpl
import io.voodoo.adn.sdk.internal.domain.repository.AdRepository
import io.voodoo.adn.sdk.internal.domain.repository.BidTokenRepository
import io.voodoo.adn.sdk.internal.domain.repository.TrackerRepository
import io.voodoo.adn.sdk.internal.domain.service.NetworkStateServiceImpl

/**
 * The settings exist from the start, so the app may change them before initialization; the
 * repositories that read the device are built after init.
 */
internal class SdkDefaultInjector : SdkInjector {
    val localDataService = LocalDataServiceImpl()

    /** One instance, so its token counters run for the whole process. */
    private val bidTokenRepository by lazy {
        BidTokenRepositoryImpl(ApplicationContext.value, localDataService, NetworkStateServiceImpl())
    }

    override fun init(context: Context) {
        ApplicationContext.value = context.applicationContext
        localDataService.init(context)
        // Drops cached creatives that have expired since the last run.
        adCreativeRepository().tryCleanup()
    }

    override fun getAdRepository(): AdRepository = AdRepositoryImpl(localDataService)

    override fun getBidTokenRepository(): BidTokenRepository = bidTokenRepository

    override fun getTrackerRepository(): TrackerRepository =
        TrackerRepositoryImpl(RemoteApiServiceImpl(httpClientInstance()), localDataService)
}
