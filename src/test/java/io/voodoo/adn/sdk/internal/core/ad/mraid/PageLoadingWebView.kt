package io.voodoo.adn.sdk.internal.core.ad.mraid

import android.webkit.WebView
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/** Robolectric's WebView with page loads that finish (onPageFinished), as a real one's do. */
@Implements(WebView::class)
class PageLoadingWebView : ShadowWebView() {
    init {
        performSuccessfulPageLoadClientCallbacks()
    }
}
