package com.appharbr.sdk.configuration

/** The app's settings given at initialization. */
class AHSdkConfiguration(private val muteAds: Boolean = false) {
    /** Whether the app wants the ad SDKs muted. */
    fun shouldMuteAds(): Boolean = muteAds
}
