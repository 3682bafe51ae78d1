package com.appharbr.sdk.engine.adnetworks.inappbidding

import com.appharbr.sdk.engine.adformat.AdFormat

/** Supplied by the app: gives the Prebid ad object it holds for a format and ad unit, or null. */
interface InAppBidding {
    fun getPrebidObject(adFormat: AdFormat, adUnitId: String): Any?
}
