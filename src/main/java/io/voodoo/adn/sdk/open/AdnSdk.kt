/*
 * Exposes the SDK's public entry points as static-style calls. The private constructor keeps the
 * class from being instantiated, so the companion object is the only way in. Every method forwards
 * its arguments unchanged to the SdkManager singleton and returns its result, and @JvmStatic lets
 * Java callers write AdnSdk.initialize(...) without going through Companion. Interstitial and
 * rewarded instances share one fullscreen factory and differ only in the placement passed.
 */
package io.voodoo.adn.sdk.open

import android.app.Activity
import android.content.Context
import io.voodoo.adn.sdk.internal.service.manager.SdkManager

// Public API of the ADN SDK
class AdnSdk private constructor() {
    /**
     * Silences unused warnings for these entry points, which are meant for outside callers.
     */
    @Suppress("unused")
    companion object {
        /**
         * @param context                                   Your app context
         * @param mediationType                             The mediation you plan to use
         * @param initializationCallback                    Simple callback to inform you of SDK initialization status
         */
        @JvmStatic
        fun initialize(context: Context, mediationType: AdnMediationType, initializationCallback: AdnInitializationCallback) =
            SdkManager.initialize(context, mediationType, initializationCallback)

        @JvmStatic
        fun isInitialized(): Boolean = SdkManager.isInitialized()

        @JvmStatic
        fun subscribeOnSdkInitialized(listener: OnSdkInitializedListener) = SdkManager.subscribeOnSdkInitialized(listener)

        @JvmStatic
        fun getVersion(): String = SdkManager.sdkVersion()

        @JvmStatic
        fun setAdsEnforcement(adsEnforcement: Boolean) = SdkManager.setAdsEnforcement(adsEnforcement)

        @JvmStatic
        fun setAdsMuted(muted: Boolean) = SdkManager.setAdsMuted(muted)

        @JvmStatic
        fun setHasUserConsent(hasUserConsent: Boolean) = SdkManager.setHasUserConsent(hasUserConsent)

        @JvmStatic
        fun setIsAgeRestrictedUser(isAgeRestrictedUser: Boolean) = SdkManager.setIsAgeRestrictedUser(isAgeRestrictedUser)

        @JvmStatic
        fun setMediationType(mediationType: AdnMediationType) = SdkManager.setMediationType(mediationType)

        @JvmStatic
        fun setVerbose(isVerbose: Boolean) = SdkManager.setIsVerbose(isVerbose)

        @JvmStatic
        fun setTestMode(isTesting: Boolean) = SdkManager.setTestMode(isTesting)

        /**
         * The token comes back through the callback rather than as a return value.
         */
        @JvmStatic
        fun getBidToken(adPlacement: AdnAdPlacement, callback: AdnBidTokenCallback) = SdkManager.getBidToken(adPlacement, callback)

        /**
         * Both overloads hand extra bid token parameters to SdkManager, one as a JSON string and
         * one as a map.
         */
        @JvmStatic
        fun setBidTokenExtraParams(jsonString: String) = SdkManager.setBidTokenExtraParams(jsonString)

        @JvmStatic
        fun setBidTokenExtraParams(params: Map<String, Any>) = SdkManager.setBidTokenExtraParams(params)

        /**
         * Returns whatever string SdkManager reports, which may be null.
         */
        @JvmStatic
        fun logBidTokenExtraParams(): String? = SdkManager.logBidTokenExtraParams()

        /**
         * Passes AdnAdPlacement.INTERSTITIAL to the shared fullscreen factory, while the rewarded
         * variant below passes REWARDED.
         */
        @JvmStatic
        fun getInterstitialAdInstance(activity: Activity) = SdkManager.getFullscreenAdInstance(activity, AdnAdPlacement.INTERSTITIAL)

        @JvmStatic
        fun getRewardedAdInstance(activity: Activity) = SdkManager.getFullscreenAdInstance(activity, AdnAdPlacement.REWARDED)

        /**
         * Native ads use their own SdkManager method, which takes only the activity and no
         * placement.
         */
        @JvmStatic
        fun getNativeAdInstance(activity: Activity) = SdkManager.getNativeAdInstance(activity)
    }
}
