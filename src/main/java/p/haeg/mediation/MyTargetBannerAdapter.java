package p.haeg.mediation;

import android.view.View;
import android.view.ViewGroup;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\b\0\u0018\0 \u00142\u00020\u0001:\u0001\tB\u000f\u0012\u0006\u0010\u0011\u001a\u00020\u0010\u00a2\u0006\u0004\b\u0012\u0010\u0013J\u0006\u0010\u0003\u001a\u00020\u0002J\b\u0010\u0004\u001a\u00020\u0002H\u0016J\u001c\u0010\t\u001a\u00020\u00022\b\u0010\u0006\u001a\u0004\u0018\u00010\u00052\b\u0010\b\u001a\u0004\u0018\u00010\u0007H\u0014J\u0012\u0010\u000b\u001a\u00020\u00022\b\u0010\n\u001a\u0004\u0018\u00010\u0005H\u0016R\u0018\u0010\u000f\u001a\u0004\u0018\u00010\f8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\r\u0010\u000e\u00a8\u0006\u0015", d2 = {"Lp/haeg/w/wh;",
        "Lp/haeg/w/o1;", "", "r", "c", "", "adView", "Lp/haeg/w/sf;", "mediatorExtraData", "a", "adNetworkView",
        "onAdLoaded", "Lp/haeg/w/uh;", "m", "Lp/haeg/w/uh;", "config", "Lp/haeg/w/l1;", "adNetworkParams", "<init>",
        "(Lp/haeg/w/l1;)V", "n", "appharbr_release"}, k = 1, mv = {1, 8, 0})
public final class MyTargetBannerAdapter extends ActivityAdNetworkAdapter {
    public static final Companion companion = new Companion(null);
    public MyTargetConfig config;
    public MediatedAdWrapper adWrapper;

    public MyTargetBannerAdapter(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, companion.createParams(adNetworkParams), false);
        loadConfig();
        loadAd(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    @Override
    public void createAdHandler(Object adView, MediatorExtraData mediatorExtraData) {
        if (adView == null) {
            return;
        }
        if (mediatorExtraData == null) {
            return;
        }
        adWrapper = new MediatedAdWrapper(adView, null, AdFormat.BANNER, mediatorExtraData, new MyTargetMetaDataExtractor(AdFormat.BANNER, config), getEventBus());
    }

    @Override
    public void refresh() {
        super.refresh();
        loadConfig();
    }

    @Override
    public void onAdLoaded(Object adNetworkView) {
        super.onAdLoaded(adNetworkView);
        if (adNetworkView instanceof ViewGroup) {
            adHolder.onViewBound(WebViewFinder.find((View) adNetworkView));
        }
    }

    public final void loadConfig() {
        Object storedConfig = AdConfigManager.getInstance().getConfig(AdSdk.MYTARGET, AdFormat.BANNER);
        config = storedConfig instanceof MyTargetConfig ? (MyTargetConfig) storedConfig : null;
    }

    @Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u000e\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002\u00a8\u0006\b", d2 = {"Lp/haeg/w/wh$a;",
            "", "Lp/haeg/w/l1;", "adNetworkParams", "Lp/haeg/w/t9;", "a", "<init>", "()V", "appharbr_release"}, k = 1, mv = {1,
            8, 0})
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final AdapterNetworkConfig createParams(AdNetworkParams adNetworkParams) {
            Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
            return new AdapterNetworkConfig(new AdNetworkConfigData(adNetworkParams.getEventBus(), adNetworkParams.getCoroutineScope(), AdSdk.MYTARGET, CollectionsKt.emptyList(), AdFormat.BANNER, adNetworkParams.getMediatorExtraData().getMediatorSdk(), adNetworkParams.getMediatorExtraData().getPlacementId(), null));
        }
    }
}
