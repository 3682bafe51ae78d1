package p.haeg.mediation;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.VideoController;

@Metadata(d1 = {"\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\0\u0018\u00002\u00020\u00012\u00020\u0002B\u000f\u0012\u0006\u0010\u000f\u001a\u00020\u000e\u00a2\u0006\u0004\b\u0010\u0010\u0011J\u001a\u0010\b\u001a\u00020\u00072\b\u0010\u0004\u001a\u0004\u0018\u00010\u00032\u0006\u0010\u0006\u001a\u00020\u0005H\u0016J\b\u0010\b\u001a\u00020\u0007H\u0016J\u0012\u0010\b\u001a\u00020\t2\b\u0010\u0004\u001a\u0004\u0018\u00010\u0003H\u0002J\u0018\u0010\b\u001a\u00020\u00072\u0006\u0010\u000b\u001a\u00020\n2\u0006\u0010\u0006\u001a\u00020\u0005H\u0002J\u0010\u0010\b\u001a\u00020\f2\u0006\u0010\u000b\u001a\u00020\nH\u0002J\u0018\u0010\b\u001a\u00020\u00072\u0006\u0010\u0006\u001a\u00020\u00052\u0006\u0010\r\u001a\u00020\fH\u0002\u00a8\u0006\u0012"}, d2 = {"Lp/haeg/w/v5;", "Lp/haeg/w/qk;", "Lp/haeg/w/ok;", "", "any", "Lp/haeg/w/rk;", "callback", "", "a", "", "Lsg/bigo/ads/api/VideoController;", "player", "Lp/haeg/w/lk;", "playbackState", "Lp/haeg/w/wk;", "playerParams", "<init>", "(Lp/haeg/w/wk;)V", "appharbr_release"}, k = 1, mv = {1, 8, 0})
public final class VideoMuteTracker extends VideoPlayerBase implements PlayerMuteHandler {

    public VideoMuteTracker(PlayerParams playerParams) {
        super(playerParams);
        Intrinsics.checkNotNullParameter(playerParams, "playerParams");
    }

    public static void accessMuteAndReport(VideoMuteTracker videoMuteTracker, VideoController videoController, PlaybackStateCallback callback) {
        videoMuteTracker.muteAndReport(videoController, callback);
    }

    public final boolean isMediaViewAvailable(Object any) {
        if (!AdsMuteUtilsKt.isMuteEnabled()) {
            return false;
        }
        return ClassAvailability.isClassAvailable("sg.bigo.ads.api.MediaView");
    }

    @Override
    public void mutePlayer(Object any, PlaybackStateCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (!isMediaViewAvailable(any) || any == null) {
            return;
        }

        // Mutes the video controller of the MediaView found in the ad and reports its state.
        @Metadata(d1 = {"\0\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\u0010\u0003\u001a\u00020\u00022\b\u0010\u0001\u001a\u0004\u0018\u00010\0H\n\u00a2\u0006\u0004\b\u0003\u0010\u0004"}, d2 = {"Lsg/bigo/ads/api/MediaView;", "player", "", "a", "(Lsg/bigo/ads/api/MediaView;)V"}, k = 3, mv = {1, 8, 0})
        final class MediaViewCallback extends Lambda implements Function1 {
            MediaViewCallback() {
                super(1);
            }

            public final void onMediaView(MediaView mediaView) {
                VideoController videoController;
                if (!ClassAvailability.isClassAvailable("sg.bigo.ads.api.VideoController") || mediaView == null || (videoController = mediaView.getVideoController()) == null) {
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(videoController, "player");
                VideoMuteTracker.accessMuteAndReport(VideoMuteTracker.this, videoController, callback);
            }

            @Override
            public Object invoke(Object obj) {
                onMediaView((MediaView) obj);
                return Unit.INSTANCE;
            }
        }

        findView(MediaView.class, any, new MediaViewCallback());
    }

    public final void muteAndReport(VideoController player, PlaybackStateCallback callback) {
        reportState(callback, muteIfNeeded(player));
    }

    // Returns the state the player had before it was muted.
    public final PlaybackState muteIfNeeded(VideoController player) {
        PlaybackState playbackState;
        if (!player.isMuted()) {
            player.mute(true);
            playbackState = PlaybackState.UnMuted;
        } else {
            playbackState = PlaybackState.Muted;
        }
        return playbackState;
    }

    public final void reportState(PlaybackStateCallback callback, PlaybackState playbackState) {
        callback.onPlaybackState(new PlaybackStateEvent(playbackState, true, 0L, null));
    }

    @Override
    public void release() {
        cleanUp();
    }
}
