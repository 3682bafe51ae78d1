/*
 * Checks muting at three levels: the AdMob and AppLovin SDK switches set at initialization, the
 * audio track found by polling inside an ad object, and the media view of a native ad. The poll's
 * depth, delays and timeout come from the player section of the stored GAM rewarded interstitial
 * config. Results are observed by running the main looper.
 */
package p.haeg.mediation;

import static org.junit.Assert.*;
import static p.haeg.mediation.MediationTests.*;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.widget.FrameLayout;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import p.haeg.mediation.MediationTests.FakeAd;
import sg.bigo.ads.api.MediaView;

@RunWith(RobolectricTestRunner.class)
public class MediationMuteTest {
    /** An audio track that records the volume it is set to. */
    static final class RecordingTrack extends AudioTrack {
        /**
         * Starts at full volume, so a 0 proves the adapter lowered it.
         */
        float volume = 1f;

        RecordingTrack() {
            // Music stream, 44100 Hz, mono, 16-bit PCM, a 1024-byte buffer and streaming mode.
            super(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 1024,
                    AudioTrack.MODE_STREAM);
        }

        @Override
        public int setVolume(float gain) {
            // Only records the gain and reports success, without passing it on to the platform
            // track.
            volume = gain;
            return SUCCESS;
        }
    }

    private static boolean adSdksMuted() {
        // True only when both AdMob and AppLovin report muted.
        return MobileAds.isAppMuted() && AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getSettings().isMuted();
    }

    @Test
    public void initializationMutesTheAdSdksWhenTheAppAndTheServerAllowIt() throws Exception {
        initialize(true);
        assertTrue(adSdksMuted());

        initialize(false);
        assertFalse(adSdksMuted());

        initialize(false);
        // Once the server sets mute_ads_allowed to false, an explicit muteAdSdks call leaves AdMob
        // unmuted.
        RemoteSettings.INSTANCE.update(new JSONObject().put("mute_ads_allowed", false));
        AdsMuteUtilsKt.muteAdSdks();
        assertFalse(MobileAds.isAppMuted());
    }

    private static AudioTrackAdapter audioTrackAdapter(String player) {
        config("{\"gam\":{\"rewarded_interstitial\":{\"player\":" + player + "}}}");
        return new AudioTrackAdapter(playerParams(AdSdk.GAM, AdFormat.REWARDED_INTERSTITIAL,
                AdObjectType.GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK));
    }

    @Test
    public void audioTrackAdapterPollsForTheTrackInTheAdMutesItAndCallsBack() {
        initialize(false);
        MediationTests.Box box = new MediationTests.Box();
        AtomicInteger results = new AtomicInteger();
        // The track will sit in a Box that is still empty, so the first 60 ms of polling must not
        // call back; filling the box later lets a following poll find the track and mute it.
        audioTrackAdapter("{\"audio_track_md\":3,\"audio_track_initial_delay\":20,\"audio_track_timeout\":2,"
                + "\"audio_track_delay_multiplier\":2}")
                .requestAudioTrack(new FakeAd(null, box), result -> results.incrementAndGet());
        idle(60);
        assertEquals(0, results.get());
        RecordingTrack track = new RecordingTrack();
        box.value = track;
        await(() -> results.get() == 1);
        assertEquals(0f, track.volume, 0f);

        // without a track: at once when the search is off, at the timeout, and never after release
        audioTrackAdapter("{}").requestAudioTrack(new Object(), result -> results.incrementAndGet());
        // The count reaches 2 without any looper run.
        assertEquals(2, results.get());
        // With no track anywhere and a timeout of 0, the callback still comes once the search
        // gives up.
        audioTrackAdapter("{\"audio_track_md\":2,\"audio_track_initial_delay\":10,\"audio_track_timeout\":0}")
                .requestAudioTrack(new FakeAd(null, null), result -> results.incrementAndGet());
        await(() -> results.get() == 3);

        // Release comes before the initial delay of 100 passes, so even a track in the ad's first
        // field is never reported within 300 ms.
        AudioTrackAdapter released = audioTrackAdapter("{\"audio_track_md\":2,\"audio_track_initial_delay\":100}");
        released.requestAudioTrack(new FakeAd(new RecordingTrack(), null), result -> results.incrementAndGet());
        released.release();
        idle(300);
        assertEquals(3, results.get());
    }

    @Test
    public void videoMuteTrackerMutesTheMediaViewOfANativeAdAndReportsItsEarlierState() {
        MediaView mediaView = new MediaView(RuntimeEnvironment.getApplication());
        FrameLayout adView = new FrameLayout(RuntimeEnvironment.getApplication());
        adView.addView(mediaView);
        List<PlaybackStateEvent> events = new ArrayList<>();
        VideoMuteTracker tracker = new VideoMuteTracker(playerParams(AdSdk.ADMOB, AdFormat.NATIVE,
                AdObjectType.ADCOLONY_BANNER_WEBVIEW));

        initialize(false);
        // With the app's mute wish off, no playback state is reported.
        tracker.mutePlayer(adView, events::add);
        idle(100);
        assertTrue(events.isEmpty());

        initialize(true);
        tracker.mutePlayer(adView, events::add);
        await(() -> events.size() == 1);
        tracker.mutePlayer(adView, events::add);
        await(() -> events.size() == 2);
        // The first report gives the state before muting, UnMuted, and the second finds the view
        // already Muted.
        assertEquals(PlaybackState.UnMuted, events.get(0).getState());
        assertEquals(PlaybackState.Muted, events.get(1).getState());
        assertTrue(mediaView.getVideoController().isMuted());
    }
}
