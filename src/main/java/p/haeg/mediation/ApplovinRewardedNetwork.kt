/*
 * Supplies the ad-quality engine with what it needs for AppLovin rewarded ads: the handler is
 * built by ApplovinRewardedHandler, and the ad object depends on which mediator loaded the ad. The
 * object is one found inside the AppLovin mediation adapter, the AppLovin SDK singleton, or the ad
 * object passed in as is.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AppHarbr
import com.applovin.sdk.AppLovinSdk
import com.google.ads.mediation.applovin.AppLovinMediationAdapter

internal class ApplovinRewardedNetwork(
    private val adNetworkParams: AdNetworkParams
) : AdNetworkHandlerHolder() {

    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createAdNetworkHandler(): AdNetworkAdapter {
        return ApplovinRewardedHandler().buildHandler(adNetworkParams)
    }

    override fun createAdObject(): Any? {
        // Example: an ad mediated by GAM resolves through getApplovinSdkObject, while any mediator
        // not listed here gets adNetworkParams.adObject unchanged.
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> {
                getApplovinSdkObject()
            }

            AdSdk.IRONSOURCE -> {
                getIronSourceObject()
            }

            else -> {
                adNetworkParams.adObject
            }
        }
    }

    override fun createNativeAdNetworkDetails(): Nothing? {
        return null
    }

    /**
     * Returns null when the adapter path does not apply and either the SDK class is missing or
     * AppHarbr has no context yet.
     */
    private fun getApplovinSdkObject(): Any? {
        // Prefer the object held by the AppLovin mediation adapter when that adapter is present
        if (adNetworkParams.adapterClassName.contains("AppLovinMediationAdapter") &&
            ClassAvailability.isClassAvailable("com.google.ads.mediation.applovin.AppLovinMediationAdapter")
        ) {
            return AdBinder.findObject(
                AppLovinMediationAdapter::class.java,
                adNetworkParams.adObject,
                7
            )
        }

        // Otherwise fall back to the AppLovin SDK singleton
        return if (ClassAvailability.isClassAvailable("com.applovin.sdk.AppLovinSdk") &&
            AppHarbr.getContext() != null
        ) {
            @Suppress("DEPRECATION")
            AppLovinSdk.getInstance(AppHarbr.getContext())
        } else null
    }


    private fun getIronSourceObject(): Any? {
        adNetworkParams.adapterClassName.contains("")
        return null
    }
}
