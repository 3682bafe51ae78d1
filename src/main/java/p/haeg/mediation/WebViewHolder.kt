package p.haeg.mediation

import android.webkit.WebView
import java.lang.ref.WeakReference

/** Holds, weakly, the ad's WebView once an adapter has found it. */
class WebViewHolder : AdViewCallback {
    private var reference: WeakReference<WebView>? = null

    val webView: WebView? get() = reference?.get()

    override fun onViewBound(webView: WebView?) {
        if (webView != null) reference = WeakReference(webView)
    }
}
