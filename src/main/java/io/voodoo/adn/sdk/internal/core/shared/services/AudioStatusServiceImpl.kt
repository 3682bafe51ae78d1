/*
 * Tracks the media-stream volume and the silent or vibrate ringer mode, and republishes changes as
 * AudioStateChange events on a shared flow. On construction it registers a ringer-mode broadcast
 * receiver and a system-settings content observer. Each callback re-reads AudioManager, compares
 * the result with a cached value, updates the cache and emits. The cached values back
 * currentVolume and isSilentModeActivated, so those getters never query the system. Audio focus is
 * requested or abandoned through a single transient exclusive request, which exists only on API 26
 * and above.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * implementation of audio status service
 */
internal class AudioStatusServiceImpl
    constructor(
        private val context: Context,
    ) : AudioStatusService {

        // local values for the current audio state
        private var focusRequested: Boolean = false
        // Makes registration happen at most once: startListeningForAudioChanges returns early
        // while it is true, and stopListening unregisters only while it is true.
        private val isListening: AtomicBoolean = AtomicBoolean(false)
        private val scope = MainScope()
        // With default arguments there is no replay and no buffer, so events emitted while nobody
        // collects are lost, and emit suspends until current subscribers take the value.
        private val _event: MutableSharedFlow<AudioStateChange> = MutableSharedFlow()
        override val audioStateChanges: Flow<AudioStateChange> = _event

        private val audioManager: AudioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Property initialisers run in declaration order, so audioManager must stay above this
        // line; the cache starts at the real level, not 0.
        private var lastVolume = getAudioVolume()
        private var lastSilentModeState = getSilentModeState()
        // Emits only when the derived silent flag flips; moving between silent and vibrate keeps
        // it true, so no event is sent.
        private val ringerModeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                runCatching {
                    if (intent?.action == AudioManager.RINGER_MODE_CHANGED_ACTION) {
                        val currentSilentModeState = getSilentModeState()
                        if (lastSilentModeState != currentSilentModeState) {
                            lastSilentModeState = currentSilentModeState
                            emitAudioStateChange(
                                if (currentSilentModeState) AudioStateChange.SilentModeOn else AudioStateChange.SilentModeOff,
                            )
                        }
                    }
                }
            }
        }
        // Settings.System changes of any kind reach onChange on the main looper, so only a real
        // level change matters. A rise emits VolumeUp, and a drop emits VolumeMute only when it
        // lands at exactly 0. For example, 0.5 to 0.3 emits nothing, 0.3 to 0 emits VolumeMute,
        // and 0 to 0.2 emits VolumeUp.
        private val volumeObserver: ContentObserver =
            object : ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean) {
                    runCatching {
                        val currentVolume = getAudioVolume()

                        if (currentVolume > lastVolume) {
                            emitAudioStateChange(AudioStateChange.VolumeUp)
                        } else if (currentVolume == 0.0f) {
                            emitAudioStateChange(AudioStateChange.VolumeMute)
                        }

                        lastVolume = currentVolume
                    }
                }
            }


        // Stays null below API 26, where updateAudioFocus only records the flag.
        private var audioFocusRequest: AudioFocusRequest? = null

        // Runs after every property initialiser above, so the receiver and observer already exist
        // when they are registered.
        init {
            startListeningForAudioChanges()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                    .build()
            }
        }

        override fun currentVolume(): Float = lastVolume

        override fun isSilentModeActivated(): Boolean = lastSilentModeState

        /**
         * update the audio focus status
         */
        override fun updateAudioFocus(focusRequested: Boolean) {
            // Repeating the current value is a no-op, so focus is not requested twice in a row,
            // and a first call with false does nothing.
            if (this.focusRequested == focusRequested) return
            this.focusRequested = focusRequested
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioFocusRequest != null) {
                if (focusRequested) {
                    audioManager.requestAudioFocus(audioFocusRequest!!)
                } else {
                    audioManager.abandonAudioFocusRequest(audioFocusRequest!!)
                }
            }
        }

        // returns system audio [0...1]
        private fun getAudioVolume(): Float {
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            // The stream index is scaled to 0..1, so for example index 7 of a maximum 15 gives
            // about 0.467.
            return currentVolume / maxVolume
        }

        // returns true if the system is in quiet mode
        private fun getSilentModeState(): Boolean {
            val ringerMode = audioManager.ringerMode
            return ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE
        }

        // start listening for changes in the system volume & mute / unmute status
        private fun startListeningForAudioChanges() {
            runCatching {
                if (isListening.get()) return
                isListening.set(true)

                // Listen for ringer mode changes
                val filter = IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION)

                context.registerReceiver(ringerModeReceiver, filter)

                // Listen for volume changes
                context.contentResolver.registerContentObserver(
                    Settings.System.CONTENT_URI,
                    true,
                    volumeObserver,
                )
            }
        }

        // stop listening
        private fun stopListening() {
            if (isListening.get()) {
                context.unregisterReceiver(ringerModeReceiver)
                context.contentResolver.unregisterContentObserver(volumeObserver)
                isListening.set(false)
            }
        }

        // notify any listener of an event change
        private fun emitAudioStateChange(audioStateChange: AudioStateChange) {
            // Launches on the main scope so the broadcast and observer callbacks never block while
            // emit waits for subscribers.
            scope.launch {
                _event.emit(audioStateChange)
            }
        }
    }
