package io.voodoo.adn.sdk.open

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

/**
 * Lists the views defining a [AdnNativeAd].
 *
 * It allows developers to bind together an [AdnNativeAd] and their native ad layout.
 */
class AdnNativeAdViewBinder private constructor(
    val layout: ViewGroup,
    val iconImageView: ImageView?,
    val titleTextView: TextView?,
    val bodyTextView: TextView?,
    val starRatingViewGroup: View?,
    val advertiserTextView: TextView?,
    val mediaContentViewGroup: ViewGroup?,
    val optionsViewGroup: ViewGroup?,
    val callToActionButton: Button?,
    val additionalViews: Map<Int, View>?
) {

    /**
     * Builder helping the creation of an [AdnNativeAdViewBinder].
     */
    class Builder(private val layout: ViewGroup) {
        /**
         * Every view except the layout is optional and stays null until its setter is called. Each
         * setter also accepts null, which clears a view set earlier on this builder.
         */
        private var iconImageView: ImageView? = null
        private var titleTextView: TextView? = null
        private var bodyTextView: TextView? = null
        private var starRatingViewGroup: View? = null
        private var advertiserTextView: TextView? = null
        private var mediaContentViewGroup: ViewGroup? = null
        private var optionsViewGroup: ViewGroup? = null
        private var callToActionButton: Button? = null
        /**
         * Starts empty rather than null, so a built binder's additionalViews is never null, even
         * though its type allows it; with no calls to addAdditionalView it is an empty map.
         */
        private var additionalViews: MutableMap<Int, View> = mutableMapOf()

        /**
         * Sets the view displaying the [AdnNativeAd] icon.
         *
         * @param iconImageView View displaying the [AdnNativeAd] icon.
         *
         * @return None-nil [AdnNativeAdViewBinder.Builder].
         */
        fun setIconImageView(iconImageView: ImageView?): Builder {
            // Setters return this builder so calls can be chained, and a later call to the same
            // setter overwrites the earlier value.
            this.iconImageView = iconImageView
            return this
        }

        /**
         * Sets the view displaying the [AdnNativeAd] title.
         *
         * @param titleTextView View displaying the [AdnNativeAd] title.
         *
         * @return None-nil [AdnNativeAdViewBinder.Builder].
         */
        fun setTitleTextView(titleTextView: TextView?): Builder {
            this.titleTextView = titleTextView
            return this
        }

        /**
         * Sets the view displaying the [AdnNativeAd] body.
         *
         * @param bodyTextView View displaying the [AdnNativeAd] body.
         *
         * @return None-nil [AdnNativeAdViewBinder.Builder].
         */
        fun setBodyTextView(bodyTextView: TextView?): Builder {
            this.bodyTextView = bodyTextView
            return this
        }

        /**
         * Sets the view displaying the [AdnNativeAd] rating.
         *
         * @param starRatingViewGroup View displaying the [AdnNativeAd] rating.
         *
         * @return None-nil [AdnNativeAdViewBinder.Builder].
         */
        fun setStarRatingViewGroup(starRatingViewGroup: View?): Builder {
            this.starRatingViewGroup = starRatingViewGroup
            return this
        }

        /**
         * Sets the view displaying the [AdnNativeAd] advertiser.
         *
         * @param advertiserTextView View displaying the [AdnNativeAd] advertiser.
         *
         * @return None-nil [AdnNativeAdViewBinder.Builder].
         */
        fun setAdvertiserTextView(advertiserTextView: TextView?): Builder {
            this.advertiserTextView = advertiserTextView
            return this
        }

        /**
         * Sets the view displaying the [AdnNativeAd] media (video or image).
         *
         * @param mediaContentViewGroup View displaying the [AdnNativeAd] media (video or image).
         *
         * @return None-nil [AdnNativeAdViewBinder.Builder].
         */
        fun setMediaContentViewGroup(mediaContentViewGroup: ViewGroup?): Builder {
            this.mediaContentViewGroup = mediaContentViewGroup
            return this
        }

        /**
         * Sets the view of the [AdnNativeAd] optional information.
         *
         * @param optionsViewGroup View displaying the [AdnNativeAd] optional information.
         *
         * @return None-nil [AdnNativeAdViewBinder.Builder].
         */
        fun setOptionsViewGroup(optionsViewGroup: ViewGroup?): Builder {
            this.optionsViewGroup = optionsViewGroup
            return this
        }

        /**
         * Sets the button representing the [AdnNativeAd] Call to Action.
         *
         * @param callToActionButton Button representing the [AdnNativeAd] Call to Action.
         *
         * @return None-nil [AdnNativeAdViewBinder.Builder].
         */
        fun setCallToActionButton(callToActionButton: Button?): Builder {
            this.callToActionButton = callToActionButton
            return this
        }

        /**
         * Add extra view linked to the native ad view.
         *
         * @param id view ID.
         * @param view external view to bind.
         *
         * @return None-nil [AdnNativeAdViewBinder.Builder].
         */
        fun addAdditionalView(id: Int, view: View): Builder {
            // An id that was already added is replaced, so only the last view given for each id is
            // kept.
            additionalViews[id] = view
            return this
        }

        /**
         * Builds a [AdnNativeAdViewBinder] based on the builder configuration.
         *
         * @return a new [AdnNativeAdViewBinder].
         */
        fun build(): AdnNativeAdViewBinder {
            // Only the layout given to the constructor is required; any view never set reaches the
            // binder as null. Each call returns a new binder holding the builder's current values,
            // so one builder can be changed between calls to produce different binders.
            return AdnNativeAdViewBinder(
                layout,
                iconImageView,
                titleTextView,
                bodyTextView,
                starRatingViewGroup,
                advertiserTextView,
                mediaContentViewGroup,
                optionsViewGroup,
                callToActionButton,
                additionalViews.toMap()
            )
        }
    }
}
