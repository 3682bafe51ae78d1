package p.haeg.mediation;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0001\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\0\u0018\u00002\u00020\u0001B\u000f\u0012\u0006\u0010\u000e\u001a\u00020\n\u00a2\u0006\u0004\b\u000f\u0010\u0010J\n\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0014J\b\u0010\u0005\u001a\u00020\u0004H\u0014J\n\u0010\u0007\u001a\u0004\u0018\u00010\u0006H\u0014J\n\u0010\t\u001a\u0004\u0018\u00010\bH\u0002R\u001a\u0010\u000e\u001a\u00020\n8\u0016X\u0096\u0004\u00a2\u0006\f\n\u0004\b\u000b\u0010\f\u001a\u0004\b\u000b\u0010\r\u00a8\u0006\u0011"}, d2 = {"Lp/haeg/w/v6;", "Lp/haeg/w/q1;", "", "d", "Lp/haeg/w/i1;", "b", "", "k", "Lp/haeg/w/w6;", "l", "Lp/haeg/w/l1;", "f", "Lp/haeg/w/l1;", "()Lp/haeg/w/l1;", "adNetworkParams", "<init>", "(Lp/haeg/w/l1;)V", "appharbr_release"}, k = 1, mv = {1, 8, 0})
public final class ChartboostRewardedAdNetwork extends AdNetworkHandlerHolder {

    public final AdNetworkParams adNetworkParams;

    public ChartboostRewardedAdNetwork(AdNetworkParams adNetworkParams) {
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        this.adNetworkParams = adNetworkParams;
    }

    @Override
    public AdNetworkAdapter createAdNetworkHandler() {
        return new ChartboostRewardedAdapterFactory().createRewardedHandler(getAdNetworkParams());
    }

    public final ChartboostRewardedConfig getRewardedConfig() {
        Object config = AdConfigManager.getInstance().getConfig(AdSdk.CHARTBOOST, AdFormat.REWARDED);
        if (config instanceof ChartboostRewardedConfig) {
            return (ChartboostRewardedConfig) config;
        }
        return null;
    }

    @Override
    public Object createAdObject() {
        AdSdk mediationSdk = getAdNetworkParams().getMediatorExtraData().getMediatorSdk();
        switch (mediationSdk) {
            case ADMOB:
            case GAM:
            case MAX:
            case ADMOST:
            case GRAVITE:
                ChartboostAdObjectResolver resolver = ChartboostAdObjectResolver.INSTANCE;
                Object adObject = getAdNetworkParams().getAdObject();
                AdNetworkConfig config = getRewardedConfig();
                RefGenericConfigAdNetworksDetails details = config != null ? config.getGenericConfigDetails() : null;
                return resolver.resolve(adObject, details != null ? details.getMd() : null);
            default:
                return getAdNetworkParams().getAdObject();
        }
    }

    @Override
    public AdNetworkParams getAdNetworkParams() {
        return this.adNetworkParams;
    }

    @Override
    public NativeAdNetworkDetails createNativeAdNetworkDetails() {
        return null;
    }
}
