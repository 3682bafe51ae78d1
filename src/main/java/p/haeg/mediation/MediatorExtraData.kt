package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/** What the mediation tells about an ad: its mediator, view, format and ad unit. */
class MediatorExtraData(val mediatorSdk: AdSdk, adView: Any?, val adFormat: AdFormat, adUnitId: String?) {
    var adView: Any? = adView
        private set
    val adUnitId: String = adUnitId ?: ""
    var placementId: String? = null
    var mediatorVersion: String? = null
    var creativeId: String? = null

    val mediatorName: String get() = mediatorSdk.lowerCaseName

    /** The mediator's name and, when known, its version. */
    val mediatorSdkInfo: String get() = listOfNotNull(mediatorName, mediatorVersion).joinToString(" ")

    /** The creative id that the mediation reported for the ad. */
    fun getCreativeId(mediatorSdk: AdSdk, adSdk: AdSdk): String? = creativeId

    fun getContainerView(): Any? = adView

    fun getAdSize(adFormat: AdFormat) = AdSize(adFormat)

    fun release() {
        adView = null
    }
}
