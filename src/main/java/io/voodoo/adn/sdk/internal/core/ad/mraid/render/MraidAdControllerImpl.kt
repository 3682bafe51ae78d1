/*
 * Shows an MRAID creative in a web view and turns the page's activity into controller events.
 * load() injects MRAID_JS with the content and, when preLoad is set, waits on the loaded deferred,
 * which the web view client completes on page finish or main-frame error. After the first load,
 * changes in screen metrics and visibility are pushed into the page as JS calls. show() makes the
 * view visible and emits Impression once. Taps seen by the gesture detector decide whether
 * openExternal may redirect. Events are emitted on scope, which destroy cancels, so destroy must
 * come last.
 */
package io.voodoo.adn.sdk.internal.core.ad.mraid.render

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.GestureDetector
import android.view.View
import android.webkit.WebView
import androidx.webkit.WebViewClientCompat
import io.voodoo.adn.sdk.internal.core.ad.mraid.helpers.MraidScreenMetrics
import io.voodoo.adn.sdk.internal.core.ad.mraid.helpers.MraidViewVisualMetricsTracker
import io.voodoo.adn.sdk.internal.core.ad.mraid.model.MraidOrientation
import io.voodoo.adn.sdk.internal.core.ad.mraid.model.MraidPlacementType
import io.voodoo.adn.sdk.internal.core.ad.mraid.model.toActivityOrientation
import io.voodoo.adn.sdk.internal.core.shared.model.AdWebConfig
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.services.ExternalLinkHandler
import io.voodoo.adn.sdk.internal.core.shared.services.isAdn
import io.voodoo.adn.sdk.internal.core.shared.services.isExternalUrl
import io.voodoo.adn.sdk.internal.core.shared.services.isHttpUrl
import io.voodoo.adn.sdk.internal.core.shared.services.isMraid
import io.voodoo.adn.sdk.internal.core.shared.ui.BaseWebView
import io.voodoo.adn.sdk.internal.core.shared.ui.WebClientListener
import io.voodoo.adn.sdk.internal.core.shared.ui.WebViewClickListener
import io.voodoo.adn.sdk.internal.domain.model.WebRedirectionStrategy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Loads the creative into a web view with [MRAID_JS], answers its mraid:// (and adn://) calls,
 * pushes the placement, size and viewability state once the page has loaded, and opens external
 * links as [config] allows: by default only after a tap on the creative.
 */
internal class MraidAdControllerImpl(
    context: Context,
    private val placementType: MraidPlacementType,
    private val config: AdWebConfig,
    private val externalLinkHandler: ExternalLinkHandler = ExternalLinkHandler(context),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : MraidAdController, WebClientListener {

    /**
     * No replay: events emitted while no one collects are dropped.
     */
    private val _event = MutableSharedFlow<MraidAdControllerEvent>()
    override val event: Flow<MraidAdControllerEvent> = _event

    /**
     * Completes once, with whichever comes first: page finish or main-frame error. Later attempts
     * to complete it are ignored.
     */
    private val loaded = CompletableDeferred<Result<Unit, String>>()
    private var impressionSent = false
    /**
     * Set by a tap and cleared by every redirection, so under the default strategy one tap allows
     * at most one redirection.
     */
    private var clickedSinceRedirection = false
    /**
     * Null until the first redirection, so the first one is never too soon.
     */
    private var lastRedirectionMillis: Long? = null

    private val tapDetector = GestureDetector(context, WebViewClickListener {
        clickedSinceRedirection = true
        false
    })

    private val webView: BaseWebView = object : BaseWebView(context) {}.apply {
        setJavaScriptEnabled(true)
        setAutoPlayMediaEnabled(true)
        setZoomEnabled(false)
        setFileAndContentAccessEnabled(false)
        setBackgroundColor(Color.TRANSPARENT)
        // Not viewable until show() puts it on screen.
        visibility = View.INVISIBLE
        // Returning false passes the touch on to the web view; the detector only watches it.
        setOnTouchListener { _, motionEvent -> tapDetector.onTouchEvent(motionEvent); false }
        webViewClient = object : WebViewClientCompat() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
                shouldOverrideUrlLoading(Uri.parse(url.orEmpty()))

            // onPageFinished may fire for each page; onLoadSuccess acts only on the first.
            override fun onPageFinished(view: WebView?, url: String?) = onLoadSuccess()

            /**
             * The framework calls this one for main-frame errors only.
             */
            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) =
                onLoadError(description)
        }
    }

    private val metricsTracker = MraidViewVisualMetricsTracker(context).also { tracker ->
        tracker.attachView(webView)
        // Updates that arrive before the page has loaded are skipped; the script sent by
        // onLoadSuccess carries the current values instead.
        tracker.screenMetricsEvent.onEach { sendJsWhenLoaded(metricsJs(it.value)) }.launchIn(scope)
        tracker.visibilityEvent.onEach { sendJsWhenLoaded("mraid.setIsViewable($it);") }.launchIn(scope)
    }

    private fun onEvent(event: MraidAdControllerEvent) {
        scope.launch { _event.emit(event) }
    }

    override fun setTag(tag: String) {
        webView.tag = tag
    }

    /**
     * A URL is loaded as is, markup gets the mraid object first. With preLoad, waits for the page.
     */
    override suspend fun load(content: String): Result<Unit, String> {
        if (content.isHttpUrl()) {
            webView.loadUrlContent(content)
        } else {
            // The script goes ahead of the markup so that window.mraid exists before the
            // creative's own scripts run.
            webView.loadHtmlContent("<script>$MRAID_JS</script>$content")
        }
        // Without preLoad this returns Success at once, even if the page fails later.
        return if (config.preLoad) loaded.await() else Result.Success(Unit)
    }

    override fun show() {
        webView.visibility = View.VISIBLE
        // Attaching again re-reads the visibility, which the creative then hears of.
        metricsTracker.attachView(webView)
        // Repeated show() calls emit Impression only once.
        if (!impressionSent) {
            impressionSent = true
            onEvent(MraidAdControllerEvent.Impression)
        }
    }

    override fun adView(): View = webView

    override fun destroy() {
        // Cancelling scope first stops event emission and the metrics collectors started in
        // metricsTracker.
        scope.cancel()
        metricsTracker.destroy()
        webView.destroy()
    }

    /**
     * The first page load defines mraid (for pages loaded from a URL) and tells the creative its
     * placement, sizes and viewability, then that it is ready.
     */
    override fun onLoadSuccess() {
        // complete returns false once loaded has already been completed, so the setup script is
        // sent once at most, and never if an error came first.
        if (!loaded.complete(Result.Success(Unit))) return
        // MRAID_JS is sent again for pages loaded from a URL; markup pages already have
        // window.mraid, so its guard returns at once. The ready event fires last, so listeners see
        // placement, sizes, viewability and state already set.
        webView.sendJs(
            MRAID_JS + "mraid.setPlacementType('${placementType.value}');" +
                metricsJs(metricsTracker.screenMetrics()) +
                "mraid.setIsViewable(${metricsTracker.isVisible()});" +
                "mraid.setState('default');mraid.fireReadyEvent();"
        )
    }

    override fun onLoadError(error: String?) {
        // Ignored if the page already finished loading.
        loaded.complete(Result.Failure(error ?: "Web content load error"))
    }

    /**
     * mraid:// and adn:// calls are commands; external links are opened in the browser; other
     * URLs load in the web view.
     */
    override fun shouldOverrideUrlLoading(uri: Uri): Boolean {
        when {
            // Returning true stops the web view from navigating; false lets it load the URL
            // itself.
            uri.isMraid() || uri.isAdn() -> onCommand(uri)
            uri.isExternalUrl() -> openExternal(uri.toString())
            else -> return false
        }
        return true
    }

    private fun onCommand(uri: Uri) {
        // Unknown hosts are ignored. "open" without a url parameter does nothing. The orientation
        // is applied only when the value maps and the parent view's context is an Activity.
        when (uri.host) {
            "open" -> uri.getQueryParameter("url")?.let { openExternal(it) }
            "close" -> onEvent(MraidAdControllerEvent.Dismiss)
            "setOrientationProperties" -> MraidOrientation.from(uri.getQueryParameter("forceOrientation"))
                ?.toActivityOrientation()
                ?.let { ((webView.parent as? View)?.context as? Activity)?.requestedOrientation = it }
        }
    }

    /**
     * Follows the redirection strategy (after a tap unless set otherwise) and the least time
     * between two redirections.
     */
    private fun openExternal(url: String) {
        val now = SystemClock.elapsedRealtime()
        // ALWAYS redirects without a tap and NEVER blocks every redirection; any other strategy
        // needs a tap since the last redirection.
        val allowed = when (config.redirectionStrategy) {
            WebRedirectionStrategy.ALWAYS -> true
            WebRedirectionStrategy.NEVER -> false
            else -> clickedSinceRedirection
        }
        // Example: with timeBetweenRedirections 1000 and the last redirection at 5000 ms, a call
        // at 5600 ms gives 600 < 1000, so it is too soon. A null gap counts as 0, and since
        // elapsedRealtime never goes back, nothing is then too soon.
        val tooSoon = lastRedirectionMillis?.let { now - it < (config.timeBetweenRedirections ?: 0) } == true
        if (!allowed || tooSoon) return
        // Cleared before opening, so the next redirection needs a new tap.
        clickedSinceRedirection = false
        lastRedirectionMillis = now
        externalLinkHandler.open(url)
        onEvent(MraidAdControllerEvent.ClickThrough(url))
    }

    private fun sendJsWhenLoaded(js: String) {
        // isCompleted is also true after a load error, so these calls reach the page even then.
        if (loaded.isCompleted) webView.sendJs(js)
    }

    /**
     * Every value is in dips; positions follow the x, y, width, height order of MRAID_JS's
     * setters.
     */
    private fun metricsJs(metrics: MraidScreenMetrics): String = with(metrics) {
        "mraid.setScreenSize(${screenRectDips.width()},${screenRectDips.height()});" +
            "mraid.setMaxSize(${rootViewRectDips.width()},${rootViewRectDips.height()});" +
            "mraid.setCurrentPosition(${currentAdRectDips.left},${currentAdRectDips.top}," +
            "${currentAdRectDips.width()},${currentAdRectDips.height()});" +
            "mraid.setDefaultPosition(${defaultAdRectDips.left},${defaultAdRectDips.top}," +
            "${defaultAdRectDips.width()},${defaultAdRectDips.height()});"
    }
}
