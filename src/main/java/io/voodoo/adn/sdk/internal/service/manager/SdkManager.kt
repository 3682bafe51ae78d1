/*
 * Acts as the internal entry point that forwards public SDK calls to the right collaborator.
 * Initialization, its status and its listeners go to one SdkInitializer, and user settings such as
 * consent, test mode, muting and bid-token extra parameters are written to one shared
 * LocalDataServiceImpl. Each bid-token request and each ad request builds a new controller or
 * handler, so nothing is cached between those calls. Logging verbosity is kept as a process-wide
 * flag on AdnLogger.
 */
package io.voodoo.adn.sdk.internal.service.manager

import android.app.Activity
import android.content.Context
import io.voodoo.adn.sdk.internal.data.api.LocalDataServiceImpl
import io.voodoo.adn.sdk.internal.logger.AdnLogger
import io.voodoo.adn.sdk.internal.service.ad.FullscreenAdHandler
import io.voodoo.adn.sdk.internal.service.ad.NativeAdHandler
import io.voodoo.adn.sdk.internal.service.controller.BidTokenController
import io.voodoo.adn.sdk.internal.service.injector.localDataInstance
import io.voodoo.adn.sdk.open.AdnAdPlacement
import io.voodoo.adn.sdk.open.AdnBidTokenCallback
import io.voodoo.adn.sdk.open.AdnFullscreenAd
import io.voodoo.adn.sdk.open.AdnInitializationCallback
import io.voodoo.adn.sdk.open.AdnMediationType
import io.voodoo.adn.sdk.open.AdnNativeAd
import io.voodoo.adn.sdk.open.OnSdkInitializedListener

internal object SdkManager {
  private const val TAG = "AdnSdkManager"
  private val sdkInitializer: SdkInitializer = sdkInitializerInstance()
  private val localDataService: LocalDataServiceImpl = localDataInstance()

  fun initialize(
    context: Context,
    mediationType: AdnMediationType,
    initializationCallback: AdnInitializationCallback
  ) {
    sdkInitializer.initialize(context, mediationType, initializationCallback)
  }

  fun isInitialized(): Boolean {
    return sdkInitializer.isInitialized()
  }

  fun subscribeOnSdkInitialized(listener: OnSdkInitializedListener) {
    sdkInitializer.subscribeOnSdkInitialized(listener)
  }

  fun getBidToken(adPlacement: AdnAdPlacement, callback: AdnBidTokenCallback) {
    // A new controller is created for every request, and the callback is handed to it, so that
    // result reaches only this caller.
    BidTokenController(callback).execute(adPlacement)
  }

  fun setBidTokenExtraParams(jsonString: String) {
    localDataService.updateBidTokenExtraParams(jsonString)
  }

  fun setBidTokenExtraParams(params: Map<String, Any>) {
    localDataService.updateBidTokenExtraParams(params)
  }

  /**
   * Reads the stored parameters, writes them to the debug log and also returns them; when none are
   * stored the result is null and the log shows the text null.
   */
  fun logBidTokenExtraParams(): String? {
    val bidTokenExtraParams = localDataService.getBidTokenExtraParams()
    AdnLogger.d(TAG, "BidTokenExtraParams : $bidTokenExtraParams")

    return bidTokenExtraParams
  }

  /**
   * Every call returns a fresh handler bound to this activity and placement; the caller keeps it
   * to load, show and destroy it.
   */
  fun getFullscreenAdInstance(activity: Activity, adPlacement: AdnAdPlacement): AdnFullscreenAd {
    return FullscreenAdHandler(
      activity = activity,
      adPlacement = adPlacement
    )
  }

  fun getNativeAdInstance(activity: Activity): AdnNativeAd {
    return NativeAdHandler(
      activity = activity
    )
  }

  fun isVerbose(): Boolean {
    return AdnLogger.isVerbose
  }

  fun setIsVerbose(isVerbose: Boolean) {
    // The flag lives on the shared AdnLogger object, so this changes logging for the whole
    // process.
    AdnLogger.isVerbose = isVerbose
  }

  fun setTestMode(testing: Boolean) {
    localDataService.updateIsTestMode(testing)
  }

  fun setAdsEnforcement(adsEnforcement: Boolean) {
    localDataService.updateAdsEnforcement(adsEnforcement)
  }

  fun setAdsMuted(muted: Boolean) {
    localDataService.updateIsAdsMuted(muted)
  }

  fun setHasUserConsent(hasUserConsent: Boolean) {
    localDataService.updateHasUserConsent(hasUserConsent)
  }

  fun setIsAgeRestrictedUser(ageRestrictedUser: Boolean) {
    localDataService.updateIsAgeRestrictedUser(ageRestrictedUser)
  }

  fun setMediationType(mediationType: AdnMediationType) {
    localDataService.saveMediationType(mediationType = mediationType)
  }

  fun sdkVersion(): String {
    return "3.3.0"
  }
}
