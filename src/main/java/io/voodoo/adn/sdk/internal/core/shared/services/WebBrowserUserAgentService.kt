package io.voodoo.adn.sdk.internal.core.shared.services

import android.content.Context
import android.webkit.WebSettings

/**
 * The user agent of the system WebView, read once; the JVM's http.agent when no WebView answers.
 */
internal class WebBrowserUserAgentService(private val context: Context) : UserAgentService {

    private val userAgent by lazy {
        runCatching { WebSettings.getDefaultUserAgent(context) }.getOrNull()
            ?: System.getProperty("http.agent").orEmpty()
    }

    override operator fun invoke(): String = userAgent
}
