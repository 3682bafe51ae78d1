/*
 * Adapts a rewarded ad of one network to the activity-based adapter base. Construction reads the
 * rewarded config, then passes the ad object and mediator data to loadAd. createAdHandler keeps
 * the wrapped ad in rewardedAd, which showAd later shows. On show, the class publishes the
 * displayed activity, shows the ad in it and binds the ad's WebView to adHolder, polling for the
 * view when it is not yet present.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.webkit.WebView;

import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.appharbr.sdk.adapter.VerificationStatus;
import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import kotlin.Unit;

public class VungleRewardedAdNetwork extends ActivityAdNetworkAdapter {


    public RewardedConfig rewardedConfig;
    public VungleRewardedAdAdapter rewardedAd;

    public VungleRewardedAdNetwork(AdNetworkParams adNetworkParams) {
        super(
                adNetworkParams,
                new AdapterNetworkConfig(
                        new AdNetworkConfigData(
                                adNetworkParams.getEventBus(),
                                adNetworkParams.getCoroutineScope(),
                                AdSdk.VUNGLE,
                                ClassNameResolver.resolve("com.vungle.ads.internal.ui.VungleActivity"),
                                AdFormat.REWARDED,
                                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                                null
                        )
                ),
                false
        );
        // loadConfig runs before loadAd so that rewardedConfig is set before showAd may need its
        // poller details.
        loadConfig();
        loadAd(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    @Override
    public void createAdHandler(Object ad, MediatorExtraData mediatorExtraData) {
        this.rewardedAd = new VungleRewardedAdAdapter(ad, getActivityNames(), mediatorExtraData, AdFormat.REWARDED, getEventBus());
    }

    @Override
    public void refresh() {
        loadConfig();
    }

    @Override
    public VerificationStatus getVerificationStatus() {
        // A fixed answer: verification waits for diagnosis whatever the ad state.
        return VerificationStatus.WAIT_FOR_DIAGNOSING;
    }

    @Override
    public void onAdLoaded(Object response) {
        super.onAdLoaded(response);
        // When no config data is present, the not-verified notice is skipped; otherwise validation
        // is deferred to display time.
        if (getAdNetworkConfig().getConfigData() != null) {
            getAdNetworkConfig().getConfigData().notifyNotVerified(DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY);
        }
    }

    public final void loadConfig() {
        // refresh also calls this, so a newer config replaces the one read at construction.
        this.rewardedConfig = (RewardedConfig) AdConfigManager.getInstance().getConfig(AdSdk.VUNGLE, AdFormat.REWARDED);
    }

    @Override
    public void showAd(Object activity) {
        super.showAd(activity);
        // When the ad activity class is absent, showing stops after the parent's showAd.
        if (!ClassAvailability.isClassAvailable("com.vungle.ads.internal.ui.VungleActivity")) {
            return;
        }
        try {
            // A non-Activity argument falls back to the activity from ActivityProvider.
            Activity attachActivity = activity instanceof Activity ? (Activity) activity : ActivityProvider.getActivity();
            getEventBus().publish(AdEvent.ON_AD_ACTIVITY_DISPLAYED, attachActivity);
            rewardedAd.show(attachActivity);
            // The WebView may not exist right after show, hence the null check.
            WebView webView = WebViewFinder.find(attachActivity);
            if (webView != null) {
                adHolder.onViewBound(webView);
            } else {
                // The WebView is not there yet: poll for it and attach it once found
                RefDynamicPollerConfigAdNetworksDetails pollerDetails = rewardedConfig.getPollerDetails();
                // The first lambda repeats the lookup, starting after the initial delay and
                // growing the delay by the multiplier, until the timeout; the second binds the
                // view once found.
                Poller.Companion.create(
                        new PollerConfig(
                                pollerDetails.getInitialDelayMS(),
                                pollerDetails.getTimeoutMS(),
                                pollerDetails.getDelayMultiplier(),
                                getAdNetworkParams().getCoroutineScope(),
                                "VungleRewardedMraidAdNetwork_dmp_pref_key",
                                "VungleRewardedMraidAdNetwork"
                        ),
                        () -> WebViewFinder.find(attachActivity),
                        (view) -> {
                            adHolder.onViewBound(view);
                            return Unit.INSTANCE;
                        }
                );
            }
        } catch (Exception e) {
            // Failures are logged, not rethrown, so showAd returns normally to its caller.
            ExceptionLogger.log(e);
        }
    }
}
