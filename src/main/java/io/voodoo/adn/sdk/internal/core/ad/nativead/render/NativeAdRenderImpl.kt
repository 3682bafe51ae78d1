/*
 * Fills a native ad's model into caller-supplied views and reports display, click and privacy
 * events to an interactor. render binds text through HTML parsing, loads images in coroutines,
 * rebuilds the media and privacy containers, wires clicks, then starts visibility tracking. The
 * tracker calls back onViewVisibilityTracked, which forwards the display event once. The media
 * view reports state changes back, and the next media bind reuses that state. destroy stops
 * tracking, clears the media container, resets the display flag and drops the interactor, so later
 * events go nowhere.
 */
package io.voodoo.adn.sdk.internal.core.ad.nativead.render

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

import io.voodoo.adn.sdk.internal.core.ad.nativead.helpers.NativeAdVisibilityTracker
import io.voodoo.adn.sdk.internal.core.ad.nativead.model.NativeAdVisibilityParams
import io.voodoo.adn.sdk.internal.core.shared.ui.attachViewWithMatchParent
import io.voodoo.adn.sdk.internal.core.shared.ui.destroyAndClearViews
import io.voodoo.adn.sdk.internal.core.shared.ui.setImageFile
import io.voodoo.adn.sdk.open.AdnNativeAdViewBinder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * With the default scope, image loads launched here run on the main dispatcher, where touching
 * views is allowed.
 */
internal class NativeAdRenderImpl(
    private val context: Context,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : NativeAdRender {

    private companion object {
        const val EMPTY_STRING = ""
    }

    private var interactor: NativeAdInteractor? = null
    private var viewBinder: AdnNativeAdViewBinder? = null
    /**
     * Makes onDisplayed fire at most once; only destroy resets it, so a second render without
     * destroy reports nothing new.
     */
    private var isVisibilityTracked = false
    /**
     * Last state pushed by the media view, handed to the next NativeAdMediaView so a rebuilt view
     * resumes from it; destroy leaves it as is.
     */
    private var mediaState: NativeAdMediaView.State? = null

    override fun setInteractor(nativeAdInteractor: NativeAdInteractor) {
        interactor = nativeAdInteractor
    }

    override fun render(binder: AdnNativeAdViewBinder, model: NativeAdModel) {
        viewBinder = binder

        bindTitleAsset(binder.titleTextView, model.title)
        bindImageAsset(binder.iconImageView, model.icon)
        bindDataAsset(binder.bodyTextView, model.body)
        bindDataAsset(binder.advertiserTextView, model.advertiser)
        bindDataAsset(binder.callToActionButton, model.cta)
        bindMedia(binder.mediaContentViewGroup, model)
        bindPrivacy(binder.optionsViewGroup, model.privacy)

        configureClickableViews(binder)

        bindAdditionalViews(model, binder.additionalViews)

        // The display is reported once the layout has been on screen long enough.
        NativeAdVisibilityTracker.startTracking(binder.layout, NativeAdVisibilityParams(), this)
    }


    override fun onViewVisibilityTracked() {
        if (isVisibilityTracked) {
            return
        }

        isVisibilityTracked = true
        interactor?.onDisplayed()
    }

    private fun configureClickableViews(binder: AdnNativeAdViewBinder) {
        binder.layout.setOnClickListener {
            interactor?.onClickThrough()
        }

        binder.callToActionButton?.setOnClickListener {
            interactor?.onClickThrough()
        }
    }

    private fun bindTitleAsset(view: TextView?, title: NativeAdAssetModel.Title?) {
        // A null title or null text writes an empty string, clearing leftover text when a view is
        // reused.
        view?.text = title?.text ?: EMPTY_STRING
    }

    private fun bindDataAsset(
        view: TextView?,
        data: NativeAdAssetModel.Data?,
    ) {
        view ?: return

        // The value is parsed as legacy-mode HTML so markup shows as styling rather than raw tags;
        // a null value clears the view.
        view.text = data?.value?.let {
            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } ?: EMPTY_STRING

        // Colours are applied only when present, and the text colour also tints the view's
        // compound drawables.
        data?.ext?.apply {
            backgroundColor?.let {
                ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(it))
            }
            textColor?.let {
                view.setTextColor(it)
                TextViewCompat.setCompoundDrawableTintList(view, ColorStateList.valueOf(it))
            }
        }
    }

    private fun bindImageAsset(view: ImageView?, image: NativeAdAssetModel.Image?) {
        view ?: return

        // The load is launched and not awaited, so render returns before the image is set; a null
        // file is still passed through.
        scope.launch {
            view.setImageFile(image?.file)
        }
    }

    private fun bindPrivacy(group: ViewGroup?, data: NativeAdAssetModel.Data?) {
        group ?: return

        // Emptying first stops repeated renders from stacking privacy views; the click listener is
        // set only when privacy data exists.
        group.removeAllViews()

        if (data != null) {
            group.addView(NativeAdPrivacyView(group.context))
            group.setOnClickListener {
                interactor?.onPrivacyClick()
            }
        }
    }

    private fun bindMedia(group: ViewGroup?, model: NativeAdModel) {
        group ?: return

        // The previous media view is destroyed before its replacement is attached, so only one
        // lives in the container.
        group.destroyAndClearViews()

        NativeAdMediaView(context).apply {
            setListener(this@NativeAdRenderImpl)
            bind(model, mediaState)
            group.attachViewWithMatchParent(this)
        }
    }

    override fun onMediaViewStateChange(mediaViewState: NativeAdMediaView.State) {
        this.mediaState = mediaViewState
    }

    private fun bindAdditionalViews(model: NativeAdModel, views: Map<Int, View>?) {
        // Keys are asset ids; a view whose type does not match its asset casts to null and is
        // skipped, and unmatched ids are ignored.
        views?.forEach { (key, view) ->
            when (val asset = model.getAssetById(key)) {
                is NativeAdAssetModel.Data -> bindDataAsset(view as? TextView, asset)
                is NativeAdAssetModel.Image -> bindImageAsset(view as? ImageView, asset)
                is NativeAdAssetModel.Title -> bindTitleAsset(view as? TextView, asset)
                else -> Unit
            }
        }
    }

    override fun destroy() {
        // Tracking is stopped on the bound layout so no display callback arrives after teardown.
        viewBinder?.let { NativeAdVisibilityTracker.stopTracking(it.layout) }
        viewBinder?.mediaContentViewGroup?.destroyAndClearViews()
        isVisibilityTracked = false
        interactor = null
    }
}
