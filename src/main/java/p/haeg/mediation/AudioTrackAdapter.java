package p.haeg.mediation;

import android.media.AudioTrack;

import java.util.concurrent.TimeUnit;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@Metadata(
        d1 = {"\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0010\u0018\u00002\u00020\u00012\u00020\u0002B\u000f\u0012\u0006\u0010\u0013\u001a\u00020\u0011\u00a2\u0006\u0004\b\u0017\u0010\u0018J\u001a\u0010\b\u001a\u00020\u00072\b\u0010\u0004\u001a\u0004\u0018\u00010\u00032\u0006\u0010\u0006\u001a\u00020\u0005H\u0016J\b\u0010\b\u001a\u00020\u0007H\u0016J\u0012\u0010\b\u001a\u0004\u0018\u00010\n2\u0006\u0010\t\u001a\u00020\u0003H\u0002J\b\u0010\f\u001a\u00020\u000bH\u0002J\u0010\u0010\r\u001a\u00020\u00072\u0006\u0010\t\u001a\u00020\u0003H\u0002J\u001f\u0010\f\u001a\u00020\u0007\"\u0004\b\0\u0010\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00018\0H\u0002\u00a2\u0006\u0004\b\f\u0010\u0010R\u0014\u0010\u0013\u001a\u00020\u00118\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\r\u0010\u0012R\u001e\u0010\u0016\u001a\n\u0012\u0004\u0012\u00020\n\u0018\u00010\u00148\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\f\u0010\u0015\u00a8\u0006\u0019"},
        d2 = {"Lp/haeg/w/d4;", "Lp/haeg/w/qk;", "Lp/haeg/w/sk;", "", "any", "Lp/haeg/w/rk;", "callback", "", "a", "view", "Landroid/media/AudioTrack;", "", "c", "b", "T", "audioTrek", "(Ljava/lang/Object;)V", "Lp/haeg/w/wk;", "Lp/haeg/w/wk;", "playerParams", "Lp/haeg/w/j8;", "Lp/haeg/w/j8;", "dynamicPoller", "<init>", "(Lp/haeg/w/wk;)V", "appharbr_release"},
        k = 1,
        mv = {1, 8, 0}
)
public class AudioTrackAdapter extends AudioTrackAdapterBase implements AudioTrackRequester {
    public final PlayerParams playerParams;
    public Poller<AudioTrack> dynamicPoller;

    public AudioTrackAdapter(PlayerParams playerParams) {
        super(playerParams);
        Intrinsics.checkNotNullParameter(playerParams, "playerParams");
        this.playerParams = playerParams;
    }

    public final <T> void notifyAudioTrack(T audioTrack) {
    }

    @Override
    public void requestAudioTrack(Object any, AudioTrackCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (this.isAudioTrackDisabled() || any == null) {
            callback.onResult(null);
            return;
        }
        prepareAudioTrack(any);
        this.dynamicPoller = Poller.Companion.create(new PollerConfig(this.getConfig().getAudioTrackInitialDelay(), TimeUnit.SECONDS.toMillis(this.getConfig().getAudioTrackTimeout()), this.getConfig().getAudioTrackDelayMultiplier(), this.playerParams.getCoroutineScope(), this.playerParams.getPlayerExtractorDispatcher(), this.playerParams.getCallbackDispatcher(), this.playerParams.getSharedPrefKeyForStats(), this.playerParams.getReflectionId().name()), new AudioTrackSupplier(any), new AudioTrackVolumeMuter(callback));
    }

    public final void prepareAudioTrack(Object objectToSearch) {
    }

    public final boolean isAudioTrackDisabled() {
        return this.getConfig().getAudioTrackMD() < 0;
    }

    public final AudioTrack findAudioTrack(Object objectToSearch) {
        return this.playerParams.getReflectionId() == AdObjectType.APPLOVIN_REWARDED_JSON_AUDIO_TRACK ?
                ReflectionFinder.findObject(this.playerParams.getReflectionId(), AudioTrack.class, objectToSearch, this.getConfig().getAudioTrackMD()) :
                ReflectionFinder.findObject(this.playerParams.getReflectionId(), AudioTrack.class, objectToSearch, this.getConfig().getAudioTrackMD(), this.getConfig().getDeepSearch());
    }

    @Override
    public void release() {
        Poller<AudioTrack> dynamicPoller = this.dynamicPoller;
        if (dynamicPoller != null) {
            dynamicPoller.release();
        }
        this.dynamicPoller = null;
    }

    @Metadata(
            d1 = {"\0\b\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\u0001\u001a\u0004\u0018\u00010\0H\n\u00a2\u0006\u0004\b\u0001\u0010\u0002"},
            d2 = {"Landroid/media/AudioTrack;", "a", "()Landroid/media/AudioTrack;"},
            k = 3,
            mv = {
                    1,
                    8,
                    0
            }
    )
    final class AudioTrackSupplier extends Lambda<AudioTrack> implements Function0<AudioTrack> {
        final Object any;

        AudioTrackSupplier(Object any) {
            super(0);
            this.any = any;
        }

        @Override
        public final AudioTrack invoke() {
            return AudioTrackAdapter.this.findAudioTrack(this.any);
        }
    }

    @Metadata(
            d1 = {"\0\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\u0010\u0003\u001a\u00020\u00022\b\u0010\u0001\u001a\u0004\u0018\u00010\0H\n\u00a2\u0006\u0004\b\u0003\u0010\u0004"},
            d2 = {"Landroid/media/AudioTrack;", "audioTrack", "", "a", "(Landroid/media/AudioTrack;)V"},
            k = 3,
            mv = {
                    1,
                    8,
                    0
            }
    )
    final class AudioTrackVolumeMuter extends Lambda implements Function1 {
        final AudioTrackCallback callback;

        AudioTrackVolumeMuter(AudioTrackCallback callback) {
            super(1);
            this.callback = callback;
        }

        public final void muteAudioTrack(AudioTrack audioTrack) {
            notifyAudioTrack(audioTrack);
            try {
                if (audioTrack != null) {
                    audioTrack.setVolume(0.0F);
                }
            } catch (Throwable throwable) {
                ExceptionLogger.log(throwable);
            } finally {
                this.callback.onResult(null);
            }
        }

        @Override
        public Object invoke(Object track) {
            this.muteAudioTrack((AudioTrack) track);
            return Unit.INSTANCE;
        }
    }
}
