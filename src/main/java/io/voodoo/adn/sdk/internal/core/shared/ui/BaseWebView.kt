/*
 * Wraps WebView with toggles for zoom and scrolling, JavaScript with DOM storage, file and content
 * access, and media autoplay, each applied straight to the view's settings. HTML loads under a
 * fixed base origin, script runs through javascript: URLs, and destroy detaches the view before
 * the platform teardown.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import androidx.webkit.WebViewClientCompat
import android.webkit.WebView

/**
 * Built on the application context, so the view keeps no Activity reference.
 */
abstract class BaseWebView(context: Context) : WebView(context.applicationContext) {

    companion object {
        const val TAG = "WebView"

        const val DEFAULT_BASE_URL = "https://appassets.androidplatform.net"
    }

    fun setZoomEnabled(enabled: Boolean) {
        scrollBarStyle = SCROLLBARS_INSIDE_OVERLAY
        isHorizontalScrollBarEnabled = enabled
        isVerticalScrollBarEnabled = enabled
        isScrollContainer = enabled
        settings.setSupportZoom(enabled)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setJavaScriptEnabled(enabled: Boolean) {
        settings.apply {
            javaScriptEnabled = enabled
            domStorageEnabled = enabled
        }
    }

    fun setFileAndContentAccessEnabled(enabled: Boolean) {
        settings.apply {
            allowFileAccess = enabled
            allowContentAccess = enabled
        }
    }

    fun setAutoPlayMediaEnabled(enabled: Boolean) {
        // Inverted: true lets media play without a user gesture.
        settings.mediaPlaybackRequiresUserGesture = !enabled
    }

    fun loadHtmlContent(html: String) = loadDataWithDefaultBaseUrl(html)

    fun loadUrlContent(url: String) = loadUrl(url)

    /**
     * Failures are logged and dropped, so callers get no error.
     */
    private fun loadDataWithDefaultBaseUrl(data: String) {
        try {
            loadDataWithBaseURL(DEFAULT_BASE_URL, data, "text/html", "utf-8", null)
        } catch (t: Throwable) {
            Log.e(TAG, t.toString())
        }
    }

    fun sendJs(js: String) {
        loadUrl("javascript:$js")
    }

    /**
     * Detaches from its parent first, and the fresh client stops the old one from receiving
     * callbacks.
     */
    override fun destroy() {
        (parent as? ViewGroup)?.apply { removeView(this@BaseWebView) }
        removeAllViews()
        webViewClient = WebViewClientCompat()
        super.destroy()
    }
}
