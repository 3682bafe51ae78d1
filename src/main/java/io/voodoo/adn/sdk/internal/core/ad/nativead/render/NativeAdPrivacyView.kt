package io.voodoo.adn.sdk.internal.core.ad.nativead.render

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import io.voodoo.adn.R

/**
 * The info icon put into the app's options group; the group itself takes the click.
 */
internal class NativeAdPrivacyView(context: Context) : AppCompatImageView(context) {

    init {
        setImageResource(R.drawable.adn__ic_info)
    }
}
