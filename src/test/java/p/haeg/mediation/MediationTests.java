package p.haeg.mediation;

import static org.junit.Assert.assertTrue;

import com.appharbr.sdk.configuration.AHSdkConfiguration;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.AppHarbr;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;

import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Starts the SDK as an app does, stores SDK configs and waits for asynchronous results. */
final class MediationTests {
    /** Fresh remote settings and unmuted ad SDKs, then the SDK initialized with the app's mute wish. */
    static void initialize(boolean muteAds) {
        RemoteSettings.INSTANCE.update(new JSONObject());
        MobileAds.setAppMuted(false);
        AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getSettings().setMuted(false);
        AppHarbr.initialize(RuntimeEnvironment.getApplication(), new AHSdkConfiguration(muteAds));
        config("{}");
    }

    /** The server's form of an SDK config: URL-encoded under "json". */
    static String raw(String config) throws Exception {
        return new JSONObject().put("json", URLEncoder.encode(config, "utf-8")).toString();
    }

    /** Stores an SDK config whose "adSdks" section is [adSdks], as the server sends it. */
    static void config(String adSdks) {
        try {
            assertTrue(AdConfigManager.getInstance().getSdkConfigStorage().update(raw("{\"adSdks\":" + adSdks + "}")));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static AdNetworkParams params(Object ad, EventBus bus) {
        return new AdNetworkParams(new AdNetworkCallbacks(), new MediatorExtraData(AdSdk.ADMOB, ad, AdFormat.REWARDED, "unit"),
                ad, bus);
    }

    static PlayerParams playerParams(AdSdk adSdk, AdFormat adFormat, AdObjectType type) {
        return new PlayerParams(adSdk, adFormat, AdDataType.UNKNOWN, CoroutineScopeKt.MainScope(), type,
                Dispatchers.getDefault(), Dispatchers.getMain(), null, null, null, 384, null);
    }

    /** Runs the main looper until [done] holds (three seconds at most) or for [millis]. */
    static void await(BooleanSupplier done) {
        assertTrue(run(done, 3000));
    }

    static void idle(long millis) {
        run(() -> false, millis);
    }

    private static boolean run(BooleanSupplier done, long millis) {
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return done.getAsBoolean();
    }

    /** A part of an ad that is filled in later. */
    static final class Box {
        volatile Object value;
    }

    /** An ad object holding its parts in fields. */
    static final class FakeAd {
        final Object first;
        final Object second;

        FakeAd(Object first, Object second) {
            this.first = first;
            this.second = second;
        }
    }
}
