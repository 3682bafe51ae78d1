// Stand-in for androidx.webkit.WebViewClientCompat: the framework WebViewClient.
package androidx.webkit

import android.webkit.WebViewClient

open class WebViewClientCompat : WebViewClient()
