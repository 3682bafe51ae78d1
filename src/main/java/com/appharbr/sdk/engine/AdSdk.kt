package com.appharbr.sdk.engine

/** The ad networks and mediators that the adapters know. */
enum class AdSdk {
    ADMOB, ADMOST, BID_MACHINE, CHARTBOOST, GAM, GRAVITE, IRONSOURCE, MAX, MOLOCO, MYTARGET, PANGLE, PREBID, VUNGLE, YANDEX;

    /** The key of this network in the `adSdks` and `mediations` sections of the SDK config. */
    val lowerCaseName: String get() = name.lowercase()
}
