package io.voodoo.adn.sdk.internal.core.shared.ui

import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.utils.LifecycleAware

/**
 * Plays one local video file; pauses and resumes with the lifecycle it is given.
 */
internal interface SimplifiedVideoPlayer : Destroyable, LifecycleAware {

    fun setListener(listener: SimplifiedVideoPlayerListener)

    /**
     * A null path is reported as an error.
     */
    fun play(path: String?)

    fun isMute(): Boolean

    fun setMute(mute: Boolean)
}
