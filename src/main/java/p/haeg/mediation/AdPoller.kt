package p.haeg.mediation

import android.app.Activity
import android.media.AudioTrack
import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import kotlinx.coroutines.CoroutineScope

/**
 * Polls, once an ad shows, for its ad activity and then for the player (audio track) inside it, and publishes both.
 * Without the player's timing or depth only the activity is polled.
 */
class AdPoller(
    private val pollerDetails: RefDynamicPollerConfigAdNetworksDetails,
    private val playerPollerDetails: RefDynamicPollerConfigAdNetworksDetails?,
    private val playerDetails: RefGenericConfigAdNetworksDetails?,
    private val scope: CoroutineScope,
    private val eventBus: EventBus,
    private val adObjectHandler: AdObjectHandler,
) {
    private val pollers = mutableListOf<Poller<*>>()

    fun startPolling(activity: Activity?, activityKey: String, playerKey: String) {
        pollers += Poller.create(config(pollerDetails, activityKey), {
            listOf(activity, ActivityProvider.getActivity()).firstOrNull { it != null && adObjectHandler.isAdActivity(it) }
        }) { adActivity ->
            if (adActivity == null) return@create
            adObjectHandler.attachActivity(adActivity)
            eventBus.publish(AdEvent.ON_AD_ACTIVITY_DISPLAYED, adActivity)
            val details = playerPollerDetails ?: return@create
            val md = playerDetails?.getMd() ?: return@create
            pollers += Poller.create(config(details, playerKey), {
                ReflectionFinder.findObject(adObjectHandler.adObjectType, AudioTrack::class.java, adActivity, md)
            }) { player -> if (player != null) eventBus.publish(AdEvent.ON_AD_PLAYER_DATA_READY, player) }
        }
    }

    /** Stops the polls; nothing is published afterwards. */
    fun release() = pollers.forEach { it.release() }

    private fun config(details: RefDynamicPollerConfigAdNetworksDetails, key: String) =
        PollerConfig(details.initialDelayMS, details.timeoutMS, details.delayMultiplier, scope, key, key)
}
