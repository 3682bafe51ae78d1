package io.voodoo.adn.sdk.internal.core.shared.ad

import android.view.View
import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.model.Result

/**
 * One creative of an ad (image, HTML or video): loaded first, then shown in creativeView().
 */
internal interface AdCreativeController {

    suspend fun load(): Result<Unit, String>

    fun renderingState(): RenderState

    fun show()

    fun creativeView(): View

    fun destroy()

    /**
     * Only creatives that follow the activity's lifecycle, such as video, override this.
     */
    fun registerLifeCycle(lifecycle: Lifecycle) {}
}
