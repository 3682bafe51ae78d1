package p.haeg.mediation;

import android.app.Activity;

import com.appharbr.sdk.adapter.VerificationStatus;
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.List;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

@Metadata(d1 = {"\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\b\0\u0018\0 \u00152\u00020\u0001:\u0001\u0007B\u000f\u0012\u0006\u0010\u0012\u001a\u00020\u0011¢\u0006\u0004\b\u0013\u0010\u0014J\u001c\u0010\u0007\u001a\u00020\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004H\u0014J\u0012\u0010\u0007\u001a\u00020\u00062\b\u0010\b\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\n\u001a\u00020\tH\u0016J\b\u0010\u000b\u001a\u00020\u0006H\u0016J\b\u0010\f\u001a\u00020\u0006H\u0002R\u0018\u0010\u0010\u001a\u0004\u0018\u00010\r8\u0002@\u0002X\u0082\u000e¢\u0006\u0006\n\u0004\b\u000e\u0010\u000f¨\u0006\u0016"}, d2 = {"Lp/haeg/w/ph;", "Lp/haeg/w/n1;", "", "adView", "Lp/haeg/w/sf;", "mediatorExtraData", "", "a", "view", "Lcom/appharbr/sdk/adapter/VerificationStatus;", "h", "c", "r", "Lp/haeg/w/oh;", "o", "Lp/haeg/w/oh;", "config", "Lp/haeg/w/l1;", "adNetworkParams", "<init>", "(Lp/haeg/w/l1;)V", "p", "appharbr_release"}, k = 1, mv = {1, 8, 0})
public final class MolocoRewardedAdapter extends AdNetworkAdapterBase {
    public static final Factory factory = new Factory(null);

    public MolocoConfig config;

    public MolocoRewardedAdapter(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, factory.createConfig(adNetworkParams));
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        fetchConfig();
        initAdHandler(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null);
    }

    @Override
    public void createAdHandler(Object adView, MediatorExtraData mediatorExtraData) {
        List<String> list;
        if (adView == null || mediatorExtraData == null) {
            return;
        }
        AdapterNetworkConfig adNetworkConfig = getAdNetworkConfig();
        AdNetworkConfigData configData;
        if (adNetworkConfig != null && (configData = adNetworkConfig.getConfigData()) != null) {
            list = configData.getActivityNames();
        } else {
            list = null;
        }
        adHandler = new MolocoAdHandler(adView, list, AdFormat.REWARDED, mediatorExtraData, new MolocoAdListener(config), getEventBus());
    }

    @Override
    public void reinitialize() {
        super.reinitialize();
        fetchConfig();
    }

    @Override
    public void onAdDisplayed(Object view) {
        updateMediatorInfo(getAdNetworkParams().getMediatorExtraData().getMediatorSdkInfo());
        getEventBus().publish(AdEvent.ON_AD_DISPLAYED, view);
        Activity activity = view instanceof Activity ? (Activity) view : ActivityProvider.getActivity();
        this.adHandler.attachActivity(activity);
        getEventBus().publish(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        getEventBus().publish(AdEvent.ON_AD_PLAYER_DATA_READY, activity);
    }

    @Override
    public VerificationStatus getVerificationStatus() {
        return VerificationStatus.DO_NOT_WAIT;
    }

    public final void fetchConfig() {
        Object adConfig = AdConfigManager.getInstance().getConfig(AdSdk.MOLOCO, AdFormat.REWARDED);
        if (adConfig instanceof MolocoConfig) {
            this.config = (MolocoConfig) adConfig;
        } else {
            this.config = null;
        }
    }

    @Metadata(d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\b\u0010\tJ\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0002J\u0010\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u0002H\u0002¨\u0006\n"}, d2 = {"Lp/haeg/w/ph$a;", "", "Lp/haeg/w/l1;", "adNetworkParams", "Lp/haeg/w/t9;", "a", "Lp/haeg/w/x8;", "b", "<init>", "()V", "appharbr_release"}, k = 1, mv = {1, 8, 0})
    public static final class Factory {
        public Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final PlayerConfigHolder createPlayerConfigHolder(AdNetworkParams adNetworkParams) {
            return new PlayerConfigHolder(new PlayerParams(AdSdk.MOLOCO, AdFormat.REWARDED, AdDataType.VAST, adNetworkParams.getCoroutineScope(), AdObjectType.MOLOCO_REWARDED_EXOPLAYER, Dispatchers.getDefault(), Dispatchers.getMain(), AdObjectType.MOLOCO_REWARDED_EXOPLAYER.name() + "_Pref_Key", PlayerConfigOwner.AD, null, 512, null));
        }

        public final AdapterNetworkConfig createConfig(AdNetworkParams adNetworkParams) {
            AdNetworkConfigData config = new AdNetworkConfigData(adNetworkParams.getEventBus(), adNetworkParams.getCoroutineScope(), AdSdk.MOLOCO, CollectionsKt.listOf("com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity"), AdFormat.REWARDED, adNetworkParams.getMediatorExtraData().getMediatorSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(), createPlayerConfigHolder(adNetworkParams));
            return new AdapterNetworkConfig(config);
        }
    }
}
