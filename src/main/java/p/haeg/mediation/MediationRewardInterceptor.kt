/*
 * Grants a rewarded ad's reward when the ad-quality engine force-closes the ad. At construction it
 * builds the network's reward listener and reward item from the referenced ad, and it subscribes
 * to force-close and ad-blocked events only if a listener exists. A force close dispatches the
 * reward on the main thread, while a reward or a non-blocking verdict only tears down. Each path
 * ends in resetState, which drops the listener and item, clears the params and unregisters the
 * events.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdBlockReason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

internal abstract class MediationRewardInterceptor<L , R > (
    protected val mediationRewardInterceptorParams : MediationRewardParams<L>
){


    private val eventsList : MutableList<RewardEvent<*>> = mutableListOf()
    private val wasRewarded = AtomicBoolean(false)

    @Volatile
    private var rewardListener: L?
    @Volatile
    protected var rewardItem: R?

    init {
        // Requires the ad reference to still hold the ad; a cleared reference makes the
        // constructor throw.
        val data = mediationRewardInterceptorParams.adReference.get()!!
        rewardListener = createRewardListener(data)
        rewardItem = createRewardItem(data)

        registerHandlers()
    }

    protected abstract fun createRewardItem(adNetworkObject: Any): R?
    protected abstract fun createRewardListener(adNetworkObject: Any): L?
    protected abstract fun onRewardEarned(rewardListener: L?, rewardItem: R?)

    fun isRewarded() = wasRewarded.get()

    /**
     * After this the listener is null, so a later force close finds nothing to call and dispatches
     * no second reward.
     */
    fun markRewarded() {
        wasRewarded.set(true)
        resetState()
    }

    open fun resetState(){
        rewardListener = null
        rewardItem = null
        mediationRewardInterceptorParams.clear()
        mediationRewardInterceptorParams.eventManager.unregister(eventsList)
    }

    private fun registerHandlers(){
        // Without a listener there is nothing to call, so nothing is subscribed and resetState
        // later unregisters an empty list.
        if (rewardListener!= null) {
            eventsList.add(RewardEvent(AdEvent.BEFORE_AD_FORCE_CLOSED, ::beforeAdForceClose))
            eventsList.add(RewardEvent(AdEvent.ON_AD_BLOCKED, ::onAdBlocked))
            mediationRewardInterceptorParams.eventManager.register(eventsList)
        }
    }


    private fun callRewardListenerManually() {
        if (rewardListener == null) {
            return
        }
        if (rewardItem == null) {
            return
        }
        // Scheduled only when both values were present at the checks above; the flag is set on the
        // main thread just before dispatch.
        ScopeHolder.instance.scope.launch(Dispatchers.Main) {
            wasRewarded.set(true)
            dispatchReward(rewardListener, rewardItem)
        }
    }

    private fun beforeAdForceClose(any: Any?) {
        callRewardListenerManually()
    }

    private fun onAdBlocked(adBlockReasons: Array<AdBlockReason>?) {
        val isBlocked = AdBlockChecker.isBlocked(adBlockReasons)
        // A verdict that AdBlockChecker does not count as blocking ends interception, so no manual
        // reward follows.
        if (!isBlocked) {
            resetState()
        }
    }

    /**
     * Synchronized so dispatches run onRewardEarned one at a time; the following resetState nulls
     * the fields, so callRewardListenerManually skips any later call.
     */
    @Synchronized
    private fun dispatchReward(rewardListener: L?, rewardItem: R?) {

        onRewardEarned(rewardListener,rewardItem)
        resetState()
    }


}
