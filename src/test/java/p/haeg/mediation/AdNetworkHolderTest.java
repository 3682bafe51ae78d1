/*
 * Tests check two mediation holders, ApplovinRewardedNetwork and ChartboostRewardedAdNetwork, each
 * built from parameters that HaegTestSupport assembles. Each test checks which handler type a
 * holder creates and which object getAdObject resolves from the wrapped ad for a given mediator.
 * The Applovin resolution differs per mediator, and the GAM case needs AppHarbr initialized with
 * the application first.
 */
package p.haeg.mediation;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static p.haeg.mediation.HaegTestSupport.config;

import android.app.Application;

import com.appharbr.sdk.configuration.AHSdkConfiguration;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.AppHarbr;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.ads.Rewarded;
import com.google.ads.mediation.applovin.AppLovinMediationAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import p.haeg.mediation.MediationTests.FakeAd;

@RunWith(RobolectricTestRunner.class)
public class AdNetworkHolderTest {
    private final HaegTestSupport support = new HaegTestSupport();

    /**
     * The helper passes the mediator, the rewarded format, the ad and the adapter class name, with
     * null for the remaining parameter.
     */
    private ApplovinRewardedNetwork applovin(AdSdk mediator, Object ad, String adapterClassName) {
        return new ApplovinRewardedNetwork(support.params(mediator, AdFormat.REWARDED, ad, null, adapterClassName));
    }

    @Test
    public void applovinHolderCreatesItsHandlerAndResolvesTheAppLovinObjectPerMediator() {
        AppLovinMediationAdapter mediationAdapter = new AppLovinMediationAdapter();
        FakeAd ad = new FakeAd(null, mediationAdapter);
        ApplovinRewardedNetwork holder = applovin(AdSdk.ADMOB, ad, AppLovinMediationAdapter.class.getName());
        assertTrue(holder.getAdNetworkHandler() instanceof ApplovinRewardedAdapter);
        // Under ADMOB with the adapter's class name, the resolved object is the
        // AppLovinMediationAdapter held by the fake ad.
        assertSame(mediationAdapter, holder.getAdObject());

        Application application = RuntimeEnvironment.getApplication();
        AppHarbr.initialize(application, new AHSdkConfiguration(false));
        // Under GAM the object is the AppLovinSdk instance for the application. Under MAX and
        // IRONSOURCE it is the ad as passed in.
        assertSame(AppLovinSdk.getInstance(application), applovin(AdSdk.GAM, ad, "").getAdObject());
        assertSame(ad, applovin(AdSdk.MAX, ad, "").getAdObject());
        assertSame(ad, applovin(AdSdk.IRONSOURCE, ad, "").getAdObject());
    }

    @Test
    public void chartboostHolderCreatesItsHandlerAndResolvesTheChartboostAdUnderTheMediators() {
        // The JSON configuration is installed before the holder is built, so the holder is
        // constructed with it in place.
        config("{\"chartboost\":{\"rewarded\":{\"generic\":{\"md\":2}}}}");
        Rewarded rewarded = new Rewarded();
        FakeAd ad = new FakeAd(new FakeAd(rewarded, null), null);
        ChartboostRewardedAdNetwork holder = new ChartboostRewardedAdNetwork(support.params(AdSdk.MAX, AdFormat.REWARDED, ad));
        assertTrue(holder.getAdNetworkHandler() instanceof ChartboostRewardedAdapter);
        // Under MAX the Rewarded object nested two levels inside the fake ad is found. Under
        // IRONSOURCE the outer ad itself is returned.
        assertSame(rewarded, holder.getAdObject());
        assertSame(ad, new ChartboostRewardedAdNetwork(support.params(AdSdk.IRONSOURCE, AdFormat.REWARDED, ad)).getAdObject());
    }
}
