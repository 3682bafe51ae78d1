package p.haeg.mediation

/**
 * Holds the parameters of the video player that an adapter tracks.
 */
class PlayerConfigHolder(val playerParams: PlayerParams) : AdContentHolder

/**
 * Holds the parameters of a MediaPlayer-based video player (MyTarget before 5.21.0), with the network's config.
 */
class MediaPlayerHandler(val config: MyTargetConfig?, val playerParams: PlayerParams) : AdContentHolder

/**
 * Holds the parameters of an ExoPlayer-based video player.
 */
class ExoPlayerHandler(val playerParams: PlayerParams) : AdContentHolder
