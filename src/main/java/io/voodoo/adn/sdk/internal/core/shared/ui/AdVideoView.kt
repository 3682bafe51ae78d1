package io.voodoo.adn.sdk.internal.core.shared.ui

import android.view.View
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.utils.LifecycleAware
import java.io.File

/**
 * Video creative view: plays a local file with its mute button and progress bar.
 */
internal interface AdVideoView : Destroyable, LifecycleAware {

    fun setListener(viewListener: AdVideoViewListener)

    /**
     * Tags the click-through view.
     */
    fun setTag(value: String)

    fun applyLayoutConfig(config: AdRenderConfig)

    fun show(file: File?)

    fun adView(): View

    fun setVideoClickable(clickable: Boolean)
}
