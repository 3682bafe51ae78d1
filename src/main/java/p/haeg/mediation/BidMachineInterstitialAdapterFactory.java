package p.haeg.mediation;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\0\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0016\u00a8\u0006\b"}, d2 = {"Lp/haeg/w/v4;", "", "Lp/haeg/w/l1;", "adNetworkParams", "Lp/haeg/w/i1;", "a", "<init>", "()V", "appharbr_release"}, k = 1, mv = {1, 8, 0})
public final class BidMachineInterstitialAdapterFactory {
    public AdNetworkAdapter createInterstitialHandler(AdNetworkParams adNetworkParams) {
        AdNetworkAdapter handler;
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        Object config = AdConfigManager.getInstance().getConfig(AdSdk.BID_MACHINE, AdFormat.INTERSTITIAL);
        NativeConfig nativeConfig = config instanceof NativeConfig ? (NativeConfig) config : null;
        if (nativeConfig == null) {
            return new BidMachineInterstitialHandler(adNetworkParams);
        }
        AdFormatConfigHandler configHandler = new AdFormatConfigHandler(AdFormat.INTERSTITIAL, nativeConfig);
        configHandler.setAdReference(new WeakReference<>(adNetworkParams.getAdObject()));
        adNetworkParams.setAdConfigHandler(configHandler);
        if (configHandler.isEnabled()) {
            handler = new BidMachineInterstitialConfiguredHandler(adNetworkParams);
        } else {
            handler = new BidMachineInterstitialHandler(adNetworkParams);
        }
        return handler;
    }
}
