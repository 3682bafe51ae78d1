package io.voodoo.adn.sdk.internal.core.fullscreen.webstream

import android.view.View
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.utils.LifecycleAware
import kotlinx.coroutines.flow.Flow

internal interface WebStreamFullscreenAdController : Destroyable, LifecycleAware {
    val event: Flow<WebStreamFullscreenAdEvent>

    /**
     * Parses the markup and loads its web content.
     */
    suspend fun load(): Result<Unit, String>
    fun canShow(): Boolean
    fun adOrientation(): Int?
    fun adView(): View

    /**
     * Run by the activity once the ad view is attached.
     */
    suspend fun onCreateBlock()
}
