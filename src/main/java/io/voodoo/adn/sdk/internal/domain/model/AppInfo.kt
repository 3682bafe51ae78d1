/*
 * Exposes the host app's package name and version name, both read once when the object is built.
 */
package io.voodoo.adn.sdk.internal.domain.model

import android.content.Context

/**
 * The host app's package name and version name.
 */
internal interface AppInfo {
    val appBundleId: String
    val appVersion: String?
}

internal class AppInfoImpl(context: Context) : AppInfo {
    override val appBundleId: String = context.packageName

    /**
     * Null when the package lookup throws or no version name is set.
     */
    override val appVersion: String? =
        runCatching { context.packageManager.getPackageInfo(appBundleId, 0).versionName }.getOrNull()
}
