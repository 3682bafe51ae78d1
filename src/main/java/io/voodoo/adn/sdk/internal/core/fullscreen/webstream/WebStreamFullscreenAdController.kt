/*
 * Contract for the fullscreen web-stream ad: beyond the fullscreen and lifecycle contracts, it
 * offers an event flow, the ad's view and orientation, and a show step run at attach time.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.webstream

import android.view.View
import io.voodoo.adn.sdk.internal.core.fullscreen.FullscreenAdController
import io.voodoo.adn.sdk.internal.core.shared.utils.LifecycleAware
import kotlinx.coroutines.flow.Flow

internal interface WebStreamFullscreenAdController : FullscreenAdController, LifecycleAware {
    val event: Flow<WebStreamFullscreenAdEvent>

    fun adOrientation(): Int?
    fun adView(): View

    /**
     * Run by the activity once the ad view is attached.
     */
    suspend fun onCreateBlock()
}
