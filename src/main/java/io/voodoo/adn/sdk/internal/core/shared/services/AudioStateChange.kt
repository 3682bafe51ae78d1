/*
 * Changes in device audio that AudioStatusService reports through audioStateChanges.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

internal enum class AudioStateChange { VolumeUp, VolumeMute, SilentModeOn, SilentModeOff }
