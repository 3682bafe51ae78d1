package p.haeg.mediation;

import com.appharbr.sdk.configuration.AHSdkConfiguration;
import com.appharbr.sdk.engine.AppHarbr;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;

import kotlin.Metadata;

@Metadata(d1 = {"\0\u000e\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\u001a\b\u0010\u0001\u001a\u00020\0H\0\u001a\b\u0010\u0003\u001a\u00020\u0002H\0\u001a\b\u0010\u0004\u001a\u00020\u0002H\u0002\u001a\b\u0010\u0005\u001a\u00020\u0002H\u0002\u00a8\u0006\u0006"}, d2 = {"", "a", "", "d", "b", "c", "appharbr_release"}, k = 2, mv = {1, 8, 0})
public final class AdsMuteUtilsKt {
    public static final void muteGoogleMobileAds() {
        try {
            if (ClassAvailability.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
                MobileAds.setAppMuted(true);
            }
        } catch (Exception unused) {
        }
    }

    public static final void muteAppLovin() {
        try {
            if (ClassAvailability.isClassAvailable("com.applovin.sdk.AppLovinSdk") && ClassAvailability.isClassAvailable("com.applovin.sdk.AppLovinSdkSettings")) {
                AppLovinSdk.getInstance(AppHarbr.getContext()).getSettings().setMuted(true);
            }
        } catch (Exception unused) {
        }
    }

    public static final void muteAdSdks() {
        if (!isMuteEnabled()) {
            return;
        }
        muteGoogleMobileAds();
        muteAppLovin();
    }

    public static final boolean isMuteEnabled() {
        AHSdkConfiguration configuration = AppHarbrStartupManager.Companion.getConfiguration();
        return configuration != null && configuration.shouldMuteAds() && RemoteSettings.INSTANCE.getFeatures().isMuteAdsAllowed();
    }
}
