package io.voodoo.adn.sdk.internal.core.ad.mraid.render

import android.view.View
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import kotlinx.coroutines.flow.Flow

/**
 * Shows HTML markup, or the page at a URL, in a web view that answers the MRAID calls.
 */
internal interface MraidAdController : Destroyable {
    val event: Flow<MraidAdControllerEvent>

    fun setTag(tag: String)

    /**
     * Failure carries the web view's error message.
     */
    suspend fun load(content: String): Result<Unit, String>

    fun show()

    fun adView(): View
}
