package com.appharbr.sdk.engine.adformat

/** Ad formats; [lowerCaseName] keys a format's section in a network's config. */
enum class AdFormat {
    BANNER, INTERSTITIAL, REWARDED, REWARDED_INTERSTITIAL, NATIVE;

    val lowerCaseName: String get() = name.lowercase()
}
