/*
 * Controls the life of one native ad. load() turns the ad content into a model through the loader.
 * bind() passes that model, with this object as the interactor, to the renderer. The interactor
 * callbacks send impressions and clicks to the tracker and open links. Events are emitted on a
 * shared flow from coroutines on the main dispatcher. The accessors read fields and assets from
 * the loaded model and return null when none is loaded, so load must succeed before bind, and
 * destroy clears the model and the tracking flags.
 */
package io.voodoo.adn.sdk.internal.core.nativead

import android.content.Context
import android.net.Uri
import android.view.View
import io.voodoo.adn.sdk.internal.core.ad.nativead.helpers.NativeAdLoader
import io.voodoo.adn.sdk.internal.core.ad.nativead.render.NativeAdAssetModel
import io.voodoo.adn.sdk.internal.core.ad.nativead.render.NativeAdInteractor
import io.voodoo.adn.sdk.internal.core.ad.nativead.render.NativeAdModel
import io.voodoo.adn.sdk.internal.core.ad.nativead.render.NativeAdRender
import io.voodoo.adn.sdk.internal.core.ad.nativead.render.NativeAdRenderImpl
import io.voodoo.adn.sdk.internal.core.ad.nativead.tracker.NativeAdTracker
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.services.ExternalLinkHandler
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import io.voodoo.adn.sdk.open.AdnNativeAdInfo
import io.voodoo.adn.sdk.open.AdnNativeAdViewBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class NativeAdAdControllerImpl(
    private val context: Context,
    private val parameters: AdInfo,
    private val loader: NativeAdLoader = NativeAdLoader(),
    private val render: NativeAdRender = NativeAdRenderImpl(context),
    private val externalLinkHandler: ExternalLinkHandler = ExternalLinkHandler(context),
    private val tracker: NativeAdTracker = NativeAdTracker(),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : NativeAdAdController,
    NativeAdInteractor,
    AdnNativeAdInfo {

    private var ad: NativeAdModel? = null
    private var isImpressionTracked = false
    private var isClickTracked = false

    private var lastBindDate: Long? = null

    /**
     * With the default replay of 0, an event emitted while nothing collects the flow is lost.
     */
    private val _event = MutableSharedFlow<NativeAdEvent>()
    override val event: Flow<NativeAdEvent> = _event
    private fun onEvent(event: NativeAdEvent): Job = scope.launch {
        _event.emit(event)
    }

    override suspend fun load(): Result<Unit, String> {
        // Clearing first means a failed load leaves no earlier model behind, so a later bind
        // fails.
        ad = null
        val content = parameters.content()
        return when (val result = loader(content)) {
            is Result.Failure -> Result.Failure(result.value)
            is Result.Success -> {
                ad = result.value
                Result.Success(Unit)
            }
        }
    }

    /**
     * True only when the previous bind was under 100 ms ago: a bind at 1000 followed by one at
     * 1050 gives 50 < 100, so the second is skipped. Before the first bind the value is null,
     * which does not equal true.
     */
    private fun shouldDebounce() =
        lastBindDate?.let { System.currentTimeMillis() - it < 100L } == true

    override fun bind(binder: AdnNativeAdViewBinder) {
        try {
            if (shouldDebounce()) return
            // The time is stored before the ad check, so a failing bind still starts the debounce
            // window.
            lastBindDate = System.currentTimeMillis()
            val ad = ad ?: throw IllegalStateException()
            render.setInteractor(this)
            render.render(binder, ad)
        } catch (_: Throwable) {
            onEvent(NativeAdEvent.Error())
            destroy()
        }
    }

    /**
     * Shown is emitted on every call, but Impression is emitted only once, after the tracker
     * reports success; a false result lets a later display try again.
     */
    override fun onDisplayed() {
        onEvent(NativeAdEvent.Shown)
        if (isImpressionTracked) return
        // A missing ad or missing trackers gives null, which is not true, so nothing is counted.
        if (ad?.impressionTrackers?.run { tracker.track(this) } == true) {
            isImpressionTracked = true
            onEvent(NativeAdEvent.Impression)
        }
    }

    override fun onClickThrough() {
        val ad = ad ?: return
        val link = ad.link ?: return

        // Click trackers fire until one call succeeds, but every click still emits ClickThrough
        // and opens the link.
        if (!isClickTracked) {
            if (tracker.track(link.clickTrackers)) {
                isClickTracked = true
            }
        }

        onEvent(NativeAdEvent.ClickThrough)
        externalLinkHandler.open(link.url)
    }

    override fun onPrivacyClick() {
        externalLinkHandler.open("https://www.adnetwork.example/privacy")
    }

    override fun destroy() {
        // Failures are swallowed; if render.destroy throws, the model and flags stay as they were,
        // since they are reset later in the same block.
        runCatching {
            render.destroy()
            ad = null
            isImpressionTracked = false
            isClickTracked = false
        }
    }

    override val title: String?
        get() = ad?.title?.text

    override val body: String?
        get() = ad?.body?.value

    override val advertiser: String?
        get() = ad?.advertiser?.value

    override val callToAction: String?
        get() = ad?.cta?.value

    override val icon: Uri?
        get() = ad?.icon?.file?.let { Uri.fromFile(it) }

    override val mainImage: Uri?
        get() = ad?.mainImage?.file?.let { Uri.fromFile(it) }

    // Placeholder view, only provided when the ad has a video
    override val mediaView: View?
        get() = if (ad?.mainVideo == null) null else View(context)

    /**
     * The video's ratio is used first, then the image's, and 0f when neither exists.
     */
    override val contentAspectRatio: Float
        get() = ad?.mainVideo?.aspectRatio ?: ad?.mainImage?.aspectRatio ?: 0f

    /**
     * A new empty view is made on each access, only when privacy data exists.
     */
    override val privacyView: View?
        get() = if (ad?.privacy == null) null else View(context)

    /**
     * A Data asset gives its value and a Title its text; other asset types or an unknown id give
     * null.
     */
    override fun getTextAsset(id: Int): String? {
        val asset = ad?.getAssetById(id)

        return when (asset) {
            is NativeAdAssetModel.Data -> asset.value
            is NativeAdAssetModel.Title -> asset.text
            else -> null
        }
    }

    override fun getImageAsset(id: Int): Uri? {
        val asset = ad?.getAssetById(id)

        return when (asset) {
            is NativeAdAssetModel.Image -> asset.file?.let { Uri.fromFile(it) }
            else -> null
        }
    }

    /**
     * The controller implements AdnNativeAdInfo itself, so it returns itself.
     */
    override fun adInfo() = this
}
