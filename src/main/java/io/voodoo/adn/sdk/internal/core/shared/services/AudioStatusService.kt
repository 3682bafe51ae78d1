package io.voodoo.adn.sdk.internal.core.shared.services

import kotlinx.coroutines.flow.Flow

/**
 * Service listening to the device audio state
 */
internal interface AudioStatusService {

    val audioStateChanges: Flow<AudioStateChange>

    /**
     * System music volume, 0..1
     */
    fun currentVolume(): Float

    fun isSilentModeActivated(): Boolean

    fun updateAudioFocus(focusRequested: Boolean)
}
