package p.haeg.mediation

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Mutes the player of an ad and reports the state it had. */
interface PlayerMuteHandler {
    fun mutePlayer(any: Any?, callback: PlaybackStateCallback)

    fun release()
}

fun interface PlaybackStateCallback {
    fun onPlaybackState(event: PlaybackStateEvent)
}

enum class PlaybackState { UnMuted, Muted }

/** A player's [state] before it was handled, whether it [isMuted] now, when, and any data. */
data class PlaybackStateEvent(
    val state: PlaybackState,
    val isMuted: Boolean,
    val timestamp: Long = 0L,
    val data: Any? = null,
)

/** Base of the player trackers: finds the player's view or object inside an ad. */
abstract class VideoPlayerBase(protected val playerParams: PlayerParams) {
    private var search: Job? = null

    /**
     * Searches [ad] (its view tree and fields, [SEARCH_DEPTH] levels) for a [cls] on the extractor dispatcher, and
     * hands the result, or null, to [callback] on the callback dispatcher.
     */
    fun <T> findView(cls: Class<T>, ad: Any, callback: (T?) -> Unit) {
        search = playerParams.coroutineScope.launch(playerParams.playerExtractorDispatcher) {
            val found = ReflectionFinder.findObject(playerParams.reflectionId, cls, ad, SEARCH_DEPTH)
            withContext(playerParams.callbackDispatcher) { callback(found) }
        }
    }

    /** Stops a search that is still running. */
    fun cleanUp() {
        search?.cancel()
        search = null
    }

    private companion object {
        const val SEARCH_DEPTH = 5
    }
}
