package p.haeg.mediation;

import android.webkit.WebView;

import com.appharbr.sdk.adapter.VerificationStatus;
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding;

import java.util.List;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo;

@Metadata(d1 = {"\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\b\0\u0018\u00002\u00020\u00012\u00020\u0002B\u0017\u0012\u0006\u0010\u001b\u001a\u00020\u001a\u0012\u0006\u0010\u0019\u001a\u00020\u0016¢\u0006\u0004\b\u001c\u0010\u001dJ\t\u0010\u0004\u001a\u00020\u0003H\u0096\u0001J\u001b\u0010\n\u001a\u0004\u0018\u00010\t2\u0006\u0010\u0006\u001a\u00020\u00052\u0006\u0010\b\u001a\u00020\u0007H\u0096\u0001J\t\u0010\f\u001a\u00020\u000bH\u0096\u0001J\u001c\u0010\n\u001a\u00020\u000b2\b\u0010\r\u001a\u0004\u0018\u00010\u00022\b\u0010\u000f\u001a\u0004\u0018\u00010\u000eH\u0014J\b\u0010\u0010\u001a\u00020\u000bH\u0016J\u0012\u0010\u0012\u001a\u00020\u000b2\b\u0010\u0011\u001a\u0004\u0018\u00010\u0002H\u0016J\u0012\u0010\n\u001a\u00020\u000b2\b\u0010\u0013\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0015\u001a\u00020\u0014H\u0016R\u0014\u0010\u0019\u001a\u00020\u00168\u0002X\u0082\u0004¢\u0006\u0006\n\u0004\b\u0017\u0010\u0018¨\u0006\u001e"}, d2 = {"Lp/haeg/w/pm;", "Lp/haeg/w/n1;", "", "Lp/haeg/w/jl;", "g", "Lp/haeg/w/o0;", "adDataType", "Lcom/appharbr/sdk/configuration/model/adnetworks/player/PlayerConfigOwner;", "playerConfigOwner", "Lcom/appharbr/sdk/configuration/model/adnetworks/player/RefPlayerConfigBase;", "a", "", "r", "adView", "Lp/haeg/w/sf;", "mediatorExtraData", "c", "adNetworkView", "onAdLoaded", "view", "Lcom/appharbr/sdk/adapter/VerificationStatus;", "h", "Lp/haeg/w/nm;", "o", "Lp/haeg/w/nm;", "reflectionIdParams", "Lp/haeg/w/l1;", "adNetworkParams", "<init>", "(Lp/haeg/w/l1;Lp/haeg/w/nm;)V", "appharbr_release"}, k = 1, mv = {1, 8, 0})
public final class PrebidRewardedAdapter extends AdNetworkAdapterBase implements PlayerConfigFactory {
    public final PlayerConfigHelper playerConfigDelegate;
    public final RenderConfig reflectionIdParams;

    public PrebidRewardedAdapter(AdNetworkParams adNetworkParams, RenderConfig reflectionIdParams) {
        super(adNetworkParams, createAdNetworkConfig(adNetworkParams, reflectionIdParams));
        Intrinsics.checkNotNullParameter(reflectionIdParams, "reflectionIdParams");
        this.reflectionIdParams = reflectionIdParams;
        this.playerConfigDelegate = new PlayerConfigHelper(adNetworkParams);
        initAdHandler(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null);
    }

    // Builds the config before the super constructor runs.
    private static AdapterNetworkConfig createAdNetworkConfig(AdNetworkParams adNetworkParams, RenderConfig renderConfig) {
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        Intrinsics.checkNotNullParameter(renderConfig, "reflectionIdParams");
        AdNetworkConfigData config = new AdNetworkConfigData(adNetworkParams.getEventBus(), adNetworkParams.getCoroutineScope(), AdSdk.PREBID, CollectionsKt.emptyList(), AdFormat.REWARDED, adNetworkParams.getMediatorExtraData().getMediatorSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(), new PlayerConfigHolder(new PlayerParams(adNetworkParams.getMediatorExtraData().getMediatorSdk(), AdFormat.REWARDED, AdDataType.VAST, adNetworkParams.getCoroutineScope(), renderConfig.getAdObjectType(), null, null, null, PlayerConfigOwner.PREBID, null, 736, null)));
        return new AdapterNetworkConfig(config);
    }

    @Override
    public RefPlayerConfigBase getPlayerConfig(AdDataType adDataType, PlayerConfigOwner playerConfigOwner) {
        Intrinsics.checkNotNullParameter(adDataType, "adDataType");
        Intrinsics.checkNotNullParameter(playerConfigOwner, "playerConfigOwner");
        return this.playerConfigDelegate.getPlayerConfig(adDataType, playerConfigOwner);
    }

    @Override
    public void reinitialize() {
        super.reinitialize();
        resetPlayer();
    }

    @Override
    public VerificationStatus getVerificationStatus() {
        return VerificationStatus.DO_NOT_WAIT;
    }

    @Override
    public void onAdLoaded(Object adNetworkView) {
        super.onAdLoaded(adNetworkView);
        RefGenericConfigAdNetworksDetails displayDetails = getConfigSource().getDisplayDetails();
        if (displayDetails != null) {
            AdViewCallback callback = this.adViewCallback;
            AdBinder.bind(this.reflectionIdParams.getWebAdObjectType(), WebView.class, adNetworkView, displayDetails.getVastMD(), view -> callback.onViewBound((WebView) view));
        }
    }

    @Override
    public void createAdHandler(Object adView, MediatorExtraData mediatorExtraData) {
        InAppBidding inAppBiddingForAdapter = getAdNetworkParams().getInAppBidding();
        List<String> list = null;
        BiddingData biddingData = null;
        if (inAppBiddingForAdapter != null) {
            AdapterNetworkConfig adNetworkConfig = getAdNetworkConfig();
            if (adNetworkConfig != null) {
                AdNetworkConfigData configData = adNetworkConfig.getConfigData();
                if (configData != null) {
                    list = configData.getActivityNames();
                }
            }
            biddingData = new BiddingData(inAppBiddingForAdapter, list, new PrebidAdListener(getAdNetworkParams()), mediatorExtraData, AdDisplayInfo.REWARDED_AD_VAST, getEventBus());
        }
        this.adHandler = biddingData;
    }

    @Override
    public void onAdDisplayed(Object view) {
        updateMediatorInfo(getAdNetworkParams().getMediatorExtraData().getMediatorSdkInfo());
        getEventBus().publish(AdEvent.ON_AD_DISPLAYED, view);
        if (ClassAvailability.isClassAvailable("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) {
            RefGenericConfigAdNetworksDetails videoDetails = getConfigSource().getVideoDetails();
            if (videoDetails != null) {
                ReflectionCallback<InterstitialVideo> callback = interstitialVideo -> {
                    if (interstitialVideo == null) {
                        return;
                    }
                    getEventBus().publish(AdEvent.ON_AD_PLAYER_DATA_READY, interstitialVideo);
                    getEventBus().publish(AdEvent.ON_AD_DIALOG_DISPLAYED, interstitialVideo);
                };
                AdBinder.bind(this.reflectionIdParams.getVideoAdObjectType(), InterstitialVideo.class, view, videoDetails.getVastMD(), callback);
            }
        }
    }

    @Override
    public ConfigSource getConfigSource() {
        return this.playerConfigDelegate.getConfigSource();
    }

    @Override
    public void resetPlayer() {
        this.playerConfigDelegate.reset();
    }
}
