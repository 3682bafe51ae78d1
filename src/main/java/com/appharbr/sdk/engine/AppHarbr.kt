package com.appharbr.sdk.engine

import android.app.Application
import android.content.Context
import com.appharbr.sdk.configuration.AHSdkConfiguration
import p.haeg.mediation.ActivityProvider
import p.haeg.mediation.AdConfigManager
import p.haeg.mediation.AdsMuteUtilsKt
import p.haeg.mediation.AppHarbrStartupManager

/** The SDK entry: the app initializes it with its context and configuration. */
object AppHarbr {
    private var context: Context? = null

    /** The application context given at initialization, or null before it. */
    @JvmStatic
    fun getContext(): Context? = context

    /**
     * Keeps the application context and [configuration], tracks the foreground activity, loads the stored SDK config
     * and mutes the ad SDKs when the configuration asks for it.
     */
    @JvmStatic
    fun initialize(context: Context, configuration: AHSdkConfiguration) {
        val application = context.applicationContext ?: context
        if (application !== this.context) {
            (application as? Application)?.registerActivityLifecycleCallbacks(ActivityProvider)
        }
        this.context = application
        AppHarbrStartupManager.configuration = configuration
        AdConfigManager.getInstance().sdkConfigStorage.loadConfig(null)
        AdsMuteUtilsKt.muteAdSdks()
    }
}
