package p.haeg.mediation

import com.appharbr.sdk.adapter.VerificationStatus

/** Root of the network adapters ("handlers"): one ad's verification hooks, destroyed with the ad. */
abstract class AdNetworkAdapter {
    /** Whether the mediation waits for this ad's verification. */
    open fun getVerificationStatus(): VerificationStatus = VerificationStatus.WAIT_FOR_DIAGNOSING

    open fun destroy() {}
}
