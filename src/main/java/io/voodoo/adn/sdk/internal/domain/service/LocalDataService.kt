/*
 * Declares the SDK-wide settings store: privacy, mediation, test, mute and bid token extra
 * parameter state, plus the app and device facts that tokens, ad requests and tracking read. The
 * injector builds it before initialization, so the app can change settings early. Its
 * init(context) runs inside the injector's init.
 */
package io.voodoo.adn.sdk.internal.domain.service

import android.content.Context
import io.voodoo.adn.sdk.internal.domain.model.AdvertisingInfo
import io.voodoo.adn.sdk.internal.domain.model.AppInfo
import io.voodoo.adn.sdk.internal.domain.model.DeviceInfo
import io.voodoo.adn.sdk.internal.domain.model.ExtraParametersImpl
import io.voodoo.adn.sdk.internal.domain.model.MediationInfoImpl
import io.voodoo.adn.sdk.internal.domain.model.PrivacyInfoImpl
import io.voodoo.adn.sdk.open.AdnMediationType

/**
 * The SDK's settings and the app and device facts that tokens and tracking read.
 */
internal interface LocalDataService {
    val extraParameters: ExtraParametersImpl
    val mediationInfo: MediationInfoImpl
    val privacyInfo: PrivacyInfoImpl
    var isTestMode: Boolean
    var isAdsMuted: Boolean
    val deviceInfo: DeviceInfo
    val appInfo: AppInfo

    fun init(context: Context)

    /**
     * Suspends, and the bid token builder calls it only after the privacy check passes.
     */
    suspend fun advertisingInfo(): AdvertisingInfo?

    fun saveMediationType(mediationType: AdnMediationType)

    fun updateIsTestMode(isTesting: Boolean)

    fun updateIsAdsMuted(muted: Boolean)

    /**
     * These two overloads match the string and map fields of ExtraParametersImpl, and the bid
     * token builder merges both.
     */
    fun updateBidTokenExtraParams(json: String?)

    fun updateBidTokenExtraParams(params: Map<String, Any>)

    fun getBidTokenExtraParams(): String?

    fun updateHasUserConsent(hasConsent: Boolean)

    fun updateAdsEnforcement(adsEnforcement: Boolean)

    fun updateIsAgeRestrictedUser(ageRestrictedUser: Boolean)
}
