package io.voodoo.adn.sdk.internal.core.fullscreen.vast

import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.ad.endscreen.render.EndScreenRenderer
import io.voodoo.adn.sdk.internal.core.ad.vast.render.companion.CompanionRenderer
import io.voodoo.adn.sdk.internal.core.ad.vast.render.linear.LinearRenderer
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import kotlinx.coroutines.flow.Flow

internal interface VastFullscreenAdController : Destroyable {
    val event: Flow<VastFullscreenAdEvent>

    suspend fun load(): Result<Unit, String>

    fun attachRenders(
        linearRenderer: LinearRenderer,
        companionRenderer: CompanionRenderer,
        endScreenRenderer: EndScreenRenderer,
        lifecycle: Lifecycle,
    )

    fun adOrientation(): Int?
    fun canShow(): Boolean

    suspend fun show()
}
