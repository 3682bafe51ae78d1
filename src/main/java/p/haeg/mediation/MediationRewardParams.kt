package p.haeg.mediation

import com.appharbr.sdk.engine.AdBlockReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.lang.ref.WeakReference

/** What a reward interceptor of listener type [L] works on: the ad, weakly, and its event bus. */
class MediationRewardParams<L>(val adReference: WeakReference<Any>, val eventManager: EventBus) {
    fun clear() = adReference.clear()
}

/** Holds the scope of work that outlives a single ad. */
class ScopeHolder private constructor() {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    companion object {
        val instance = ScopeHolder()
    }
}

/** Decides from an ad-blocked event's reasons whether the ad is blocked. */
object AdBlockChecker {
    fun isBlocked(adBlockReasons: Array<AdBlockReason>?): Boolean = !adBlockReasons.isNullOrEmpty()
}
