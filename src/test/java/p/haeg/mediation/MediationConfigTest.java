/*
 * Checks how SdkConfigStorage accepts the server's URL-encoded config, answers its per-network and
 * per-mediation sections, persists it through AHStorage and judges its freshness. Each test starts
 * from initialize(false), which also replaces the remote settings that freshness depends on with
 * an empty object.
 */
package p.haeg.mediation;

import static org.junit.Assert.*;
import static p.haeg.mediation.MediationTests.raw;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.storage.AHStorage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediationConfigTest {
    private final SdkConfigStorage storage = new SdkConfigStorage();

    @Before
    public void setUp() {
        MediationTests.initialize(false);
    }

    @Test
    public void storesTheServerConfigAndAnswersItsSections() throws Exception {
        // The space and ampersand change under URL encoding, so reading back "a b&c" shows the
        // stored value was decoded; "e_s" lands in AHStorage as "exp_sample".
        String config = "{\"adSdks\":{\"gam\":{\"rewarded_interstitial\":{}}},"
                + "\"mediations\":{\"max\":{\"k\":\"a b&c\"}},\"e_s\":0.25}";
        assertTrue(storage.update(raw(config)));
        assertEquals("a b&c", storage.getMediationConfig(AdSdk.MAX).getString("k"));
        assertTrue(storage.getAdSdkConfig(AdSdk.GAM).has("rewarded_interstitial"));
        assertNull(storage.getAdSdkConfig(AdSdk.VUNGLE));
        assertTrue(storage.isConfigFresh());
        assertEquals(0.25, AHStorage.getInstance().getDouble("exp_sample", 0.0), 0.0);

        // a later start reads it back from storage, and the config manager builds the network's config from it
        SdkConfigStorage reloaded = new SdkConfigStorage();
        reloaded.loadConfig(null);
        assertEquals(storage.getConfig().toString(), reloaded.getConfig().toString());
        AdConfigManager.getInstance().getSdkConfigStorage().loadConfig(null);
        assertTrue(AdConfigManager.getInstance().getConfig(AdSdk.GAM, AdFormat.REWARDED_INTERSTITIAL)
                instanceof GAMRewardedInterstitialConfig);
        // Only formats present in the stored adSdks section yield a config; GAM has no banner
        // entry, so the answer is null.
        assertNull(AdConfigManager.getInstance().getConfig(AdSdk.GAM, AdFormat.BANNER));
    }

    @Test
    public void rejectsWhatIsNotAnEncodedJsonConfig() throws Exception {
        assertTrue(storage.update(raw("{\"adSdks\":{}}")));
        // Truncated JSON and a body without the encoded "json" field are both refused, and the
        // config stored before stays in place.
        assertFalse(storage.update(raw("{\"adSdks\":")));
        assertFalse(storage.update("{\"other\":1}"));
        assertTrue(storage.getConfig().has("adSdks"));
    }

    @Test
    public void freshnessFollowsTheRemoteDelay() throws Exception {
        assertTrue(storage.update(raw("{}")));
        // A delay of 0 makes a config stored a moment ago already stale.
        RemoteSettings.INSTANCE.update(new JSONObject().put("delay_time", 0));
        assertFalse(storage.isConfigFresh());
    }

    @Test
    public void aBrokenStoredConfigIsDropped() {
        // The flag key is written together with the file; a stored config that fails to parse
        // leaves an empty config and the flag cleared.
        AHStorage.getInstance().writeFile("sdk_c.json", "{broken", "ge_sdk_c_exist");
        storage.loadConfig(null);
        assertEquals(0, storage.getConfig().length());
        assertFalse(AHStorage.getInstance().getBoolean("ge_sdk_c_exist", false));
    }
}
