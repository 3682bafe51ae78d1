/*
 * Holds the SDK's local settings together with its device, app and advertising data, all read and
 * written through the LocalDataService interface. The privacy, mediation and extra-parameter
 * holders exist from construction. The device info, app info and advertising service are created
 * only in init, so init must run before those two properties are read or advertisingInfo is
 * called, or lateinit throws. Each update method replaces a field of these holders in place.
 */
package io.voodoo.adn.sdk.internal.data.api

import android.content.Context
import io.voodoo.adn.sdk.internal.domain.model.AdvertisingInfo
import io.voodoo.adn.sdk.internal.domain.model.AppInfo
import io.voodoo.adn.sdk.internal.domain.model.AppInfoImpl
import io.voodoo.adn.sdk.internal.domain.model.DeviceInfo
import io.voodoo.adn.sdk.internal.domain.model.DeviceInfoImpl
import io.voodoo.adn.sdk.internal.domain.model.ExtraParametersImpl
import io.voodoo.adn.sdk.internal.domain.model.MediationInfoImpl
import io.voodoo.adn.sdk.internal.domain.model.PrivacyInfoImpl
import io.voodoo.adn.sdk.internal.domain.service.LocalDataService
import io.voodoo.adn.sdk.open.AdnMediationType

internal class LocalDataServiceImpl :
    LocalDataService {

    override val extraParameters = ExtraParametersImpl()

    override val mediationInfo = MediationInfoImpl()

    override val privacyInfo = PrivacyInfoImpl()

    override var isTestMode = false

    override var isAdsMuted = false

    override lateinit var deviceInfo: DeviceInfo
        private set
    override lateinit var appInfo: AppInfo
        private set
    private lateinit var advertisingService: AdvertisingDataService

    override fun init(context: Context) {
        // Only the application context is passed on, so the long-lived holders do not retain a
        // caller's Activity.
        val applicationContext = context.applicationContext
        deviceInfo = DeviceInfoImpl(applicationContext)
        appInfo = AppInfoImpl(applicationContext)
        advertisingService = AdvertisingDataServiceImpl(applicationContext)
    }

    /**
     * Suspends while the advertising service fetches the data; the result may be null.
     */
    override suspend fun advertisingInfo(): AdvertisingInfo? {
        return advertisingService.getAdvertisingInfo()
    }

    override fun saveMediationType(mediationType: AdnMediationType) {
        mediationInfo.mediationType = mediationType
    }

    override fun updateIsTestMode(isTesting: Boolean) {
        isTestMode = isTesting
    }

    override fun updateIsAdsMuted(muted: Boolean) {
        this.isAdsMuted = muted
    }

    override fun updateBidTokenExtraParams(json: String?) {
        // A null argument is ignored and the earlier JSON stays, so this method cannot clear it.
        if (json != null) {
            extraParameters.tokenJsonParams = json
        }
    }

    override fun updateBidTokenExtraParams(params: Map<String, Any>) {
        // Creates the map on first use, then merges into it; {a=1} followed by {a=2, b=3} gives
        // {a=2, b=3}. Any exception is caught and dropped, so callers get no signal.
        runCatching {
            (extraParameters.tokenParams ?: mutableMapOf<String, Any>().also {
                extraParameters.tokenParams = it
            }).apply {
                putAll(params)
            }
        }
    }

    override fun getBidTokenExtraParams(): String? {
        // Returns only the JSON string; the map filled by the other overload is not included.
        return  extraParameters.tokenJsonParams
    }

    override fun updateHasUserConsent(hasConsent: Boolean) {
        privacyInfo.hasUserConsent = hasConsent
    }

    override fun updateAdsEnforcement(adsEnforcement: Boolean) {
        privacyInfo.adsEnforcement = adsEnforcement
    }

    override fun updateIsAgeRestrictedUser(ageRestrictedUser: Boolean) {
        // The age-restricted flag is stored as hasCoppa.
        privacyInfo.hasCoppa = ageRestrictedUser
    }
}
