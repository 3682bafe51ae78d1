package p.haeg.mediation

import android.webkit.WebView

/**
 * Receives the WebView found in a loaded ad.
 */
fun interface AdViewCallback {
    fun onViewBound(webView: WebView?)
}
