/*
 * Returns one lazily created WebBrowserUserAgentService built from the application context, and
 * every UserAgentService() call shares it.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

import io.voodoo.adn.sdk.internal.core.shared.utils.applicationContext

private val instance by lazy {
    WebBrowserUserAgentService(applicationContext())
}

internal fun UserAgentService(): UserAgentService {
    return instance
}
