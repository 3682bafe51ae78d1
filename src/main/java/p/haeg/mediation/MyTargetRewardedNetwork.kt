/*
 * Monitors myTarget rewarded ads shown through a mediator. Construction first builds the adapter
 * config in the companion, choosing a media-player or exo-player handler by the detected myTarget
 * SDK version, and then attaches the ad. createAdHandler installs a MyTargetMetaDataExtractor and
 * wraps the ad in a MediatedAdWrapper, which later supplies the JSON data. On display the wrapper
 * gets the activity, and events are published on the event bus, with a player-data event for video
 * creatives.
 */
package p.haeg.mediation

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

internal class MyTargetRewardedNetwork(
    adNetworkParams: AdNetworkParams
) : AttachedAdNetworkAdapter(adNetworkParams, createRewardedContext(adNetworkParams)) {

    /**
     * Set by createAdHandler; stays null if that got a null ad or mediator data, and then
     * extractJsonData returns null.
     */
    var adWrapper: MediatedAdWrapper? = null

    init {
        attachAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    override fun extractJsonData(data: Any): JSONObject? {
        return adWrapper?.metaDataExtractor?.getData() as? JSONObject
    }

    override fun release() {
        super.release()
        // Refreshes the shared config after release so the next ad uses whatever config is stored
        // by then; being shared, it changes it for every live instance too.
        loadSharedConfig()
    }

    companion object Factory {
        /**
         * Shared by all instances; loaded when the companion is first used and null whenever the
         * stored config is not a MyTargetConfig.
         */
        var config: MyTargetConfig? = null

        init {
            loadSharedConfig()
        }

        fun loadSharedConfig() {
            val storedConfig = AdConfigManager.getInstance().getConfig(AdSdk.MYTARGET, AdFormat.REWARDED)
            config = storedConfig as? MyTargetConfig
        }

        fun createRewardedContext(adNetworkParams: AdNetworkParams): AdapterNetworkConfig {
            // The player handler is passed only if it is an AdContentHolder; otherwise
            // additionalHandler is null.
            val adNetworkConfigData = AdNetworkConfigData(
                eventBus = adNetworkParams.eventBus,
                coroutineScope = adNetworkParams.coroutineScope,
                adNetwork = AdSdk.MYTARGET,
                activityNames = listOf("com.my.target.common.MyTargetActivity"),
                adFormat = AdFormat.REWARDED,
                mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                additionalHandler = createPlayerHandler(adNetworkParams) as? AdContentHolder
            )

            return AdapterNetworkConfig(adNetworkConfigData)
        }

        private fun createPlayerHandler(adNetworkParams: AdNetworkParams): Any {
            val versionData = ReflectionVersionReader.getVersionData()
            val sdkVersionInfo = versionData[AdSdk.MYTARGET]
            // An unknown SDK version falls back to MediaPlayerHandler. Example: a detected 5.20.1
            // compares below 5.21.0 and gets MediaPlayerHandler, while 5.21.0 or later gets
            // ExoPlayerHandler, which takes no config.
            return if (sdkVersionInfo != null) {
                val currentSemanticVersion = sdkVersionInfo.sdkVersion
                val comparisonVersion = "5.21.0"
                val versionComparisonResult =
                    ClassNameResolver.compareVersions(currentSemanticVersion, comparisonVersion)
                if (versionComparisonResult < 0) {
                    MediaPlayerHandler(
                        config,
                        createPlayerParams(
                            adNetworkParams,
                            AdObjectType.MYTARGET_REWARDED_JSON_MEDIA_PLAYER
                        )
                    )
                } else {
                    ExoPlayerHandler(
                        createPlayerParams(
                            adNetworkParams,
                            AdObjectType.MYTARGET_REWARDED_JSON_EXO_PLAYER
                        )
                    )
                }
            } else {
                MediaPlayerHandler(
                    config,
                    createPlayerParams(
                        adNetworkParams,
                        AdObjectType.MYTARGET_REWARDED_JSON_MEDIA_PLAYER
                    )
                )
            }
        }

        /**
         * Only objectType differs between the two player kinds; the other arguments are fixed for
         * myTarget rewarded JSON data.
         */
        private fun createPlayerParams(
            adNetworkParams: AdNetworkParams,
            objectType: AdObjectType
        ): PlayerParams {

            return PlayerParams(
                AdSdk.MYTARGET,
                AdFormat.REWARDED,
                AdDataType.JSON,
                adNetworkParams.coroutineScope,
                objectType,
                Dispatchers.Default,
                Dispatchers.Main,
                "pi",
                PlayerConfigOwner.AD,
                null
            )
        }

    }

    override fun createAdHandler(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView == null) return
        if (mediatorExtraData == null) return
        val adFormat = AdFormat.REWARDED
        // The extractor is stored on the shared params and then read back, so the cast below holds
        // for the value just assigned.
        adNetworkParams.metaDataExtractor =
            MyTargetMetaDataExtractor(
                adFormat,
                config
            )
        val activityClasses = adNetworkConfig?.configData?.activityNames
        val extractor = adNetworkParams.metaDataExtractor
        adWrapper = MediatedAdWrapper(
            adView,
            activityClasses,
            adFormat,
            mediatorExtraData,
            extractor as MyTargetMetaDataExtractor,
            eventBus
        )
    }

    override fun onAdDisplayed(adView: Any?) {
        updateMediatorInfo(adNetworkParams.mediatorExtraData.mediatorSdkInfo)
        eventBus.publish(AdEvent.ON_AD_DISPLAYED, adView)
        // Falls back to the provider's current activity when the displayed view is not an
        // Activity; the activity event is published even when both are null.
        val activity = adView as? Activity ?: ActivityProvider.getActivity()
        adWrapper?.attachActivity(activity)
        eventBus.publish(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)

        if (activity != null) {
            val extractor = adWrapper?.metaDataExtractor as? MyTargetMetaDataExtractor
            // The player-data event needs a known activity and a creative the extractor typed as
            // VIDEO; a null or other ad type publishes nothing more.
            extractor?.adType?.let {
                if (it == AdCreativeType.VIDEO) {
                    eventBus.publish(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
                }
            }
        }
    }

    override fun extractData(view: Any?, adContent: String?): Any? {
        return view
    }

    override fun getPlayerHandle(adObject: Any?): Any? {
        return null
    }
}
