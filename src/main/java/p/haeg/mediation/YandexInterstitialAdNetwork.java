package p.haeg.mediation;

import android.app.Activity;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

@Metadata(d1 = {"\u0000:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0000\n\u0002\u0010\u0000\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0000\u0018\u0000 \u001c2\u00020\u0001:\u0001\bB\u000f\u0012\u0006\u0010\u0019\u001a\u00020\u0018\u00a2\u0006\u0004\b\u001a\u0010\u001bJ\u0006\u0010\u0003\u001a\u00020\u0002J\u001c\u0010\b\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006H\u0014J\u001e\u0010\b\u001a\u0004\u0018\u00010\u00042\b\u0010\t\u001a\u0004\u0018\u00010\u00042\b\u0010\u000b\u001a\u0004\u0018\u00010\nH\u0014J\u0012\u0010\b\u001a\u00020\u00022\b\u0010\t\u001a\u0004\u0018\u00010\u0004H\u0016J\u0014\u0010\f\u001a\u0004\u0018\u00010\u00042\b\u0010\t\u001a\u0004\u0018\u00010\u0004H\u0014J\u0012\u0010\u000f\u001a\u0004\u0018\u00010\u000e2\u0006\u0010\r\u001a\u00020\u0004H\u0014J\b\u0010\u000f\u001a\u00020\u0002H\u0016R$\u0010\u0017\u001a\u0004\u0018\u00010\u00108\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0011\u0010\u0012\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0015\u0010\u0016\u00a8\u0006\u001d"}, d2 = {"Lp/haeg/w/zq;", "Lp/haeg/w/k1;", "", "s", "", "adView", "Lp/haeg/w/sf;", "mediatorExtraData", "a", "view", "", "adContent", "d", "data", "Lorg/json/JSONObject;", "c", "Lp/haeg/w/xq;", "p", "Lp/haeg/w/xq;", "getConfig", "()Lp/haeg/w/xq;", "setConfig", "(Lp/haeg/w/xq;)V", "config", "Lp/haeg/w/l1;", "adNetworkParams", "<init>", "(Lp/haeg/w/l1;)V", "q", "appharbr_release"}, k = 1, mv = {1, 8, 0})
public final class YandexInterstitialAdNetwork extends AttachedAdNetworkAdapter {

    public static final Companion Companion = new Companion(null);

    public YandexInterstitialConfig config;
    public YandexAdWrapper adHolder;

    @Metadata(d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u000e\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002\u00a8\u0006\b"}, d2 = {"Lp/haeg/w/zq$a;", "", "Lp/haeg/w/l1;", "adNetworkParams", "Lp/haeg/w/t9;", "a", "<init>", "()V", "appharbr_release"}, k = 1, mv = {1, 8, 0})
    public static final class Companion {

        public Companion() {
        }

        public final AdapterNetworkConfig createNetworkConfig(AdNetworkParams adNetworkParams) {
            Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
            return new AdapterNetworkConfig(new AdNetworkConfigData(adNetworkParams.getEventBus(), adNetworkParams.getCoroutineScope(), AdSdk.YANDEX, CollectionsKt.listOf("com.yandex.mobile.ads.common.AdActivity"), AdFormat.INTERSTITIAL, adNetworkParams.getMediatorExtraData().getMediatorSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(),null));
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public YandexInterstitialAdNetwork(AdNetworkParams adNetworkParams) {
        super(adNetworkParams,Companion.createNetworkConfig(adNetworkParams));
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        loadConfig();
        attachAd(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null);
    }

    @Override
    public void createAdHandler(Object ad, MediatorExtraData mediatorExtraData) {
        if (ad == null) {
            return;
        }
        if (mediatorExtraData == null) {
            return;
        }
        AdapterNetworkConfig networkConfig = getAdNetworkConfig();
        AdNetworkConfigData configData;
        List<String> activityClassNames;
        if (networkConfig != null && (configData = networkConfig.getConfigData()) != null) {
            activityClassNames = configData.getActivityNames();
        } else {
            activityClassNames = null;
        }
        this.adHolder = new YandexAdWrapper(ad, activityClassNames,AdFormat.INTERSTITIAL,mediatorExtraData,new YandexInterstitialMetaDataExtractor(config), getEventBus());
    }

    @Override
    public void onAdLoaded(Object adData) {
        super.onAdLoaded(adData);
        adHolder.onAdLoaded(adData);
    }

    @Override
    public void refresh() {
        super.refresh();
        loadConfig();
    }

    @Override
    public Object extractData(Object adView, String adUnitId) {
        AdDataExtractor extractor = adHolder.getExtractor();
        if (extractor != null) {
            extractor.attach(new WeakReference<>(adView));
        }
        AdDataExtractor currentExtractor = adHolder.getExtractor();
        return currentExtractor != null ? currentExtractor.getData() : null;
    }

    @Override
    public void onAdDisplayed(Object activity) {
        setPlacementId(getAdNetworkParams().getMediatorExtraData().getPlacementId());
        getEventBus().publish(AdEvent.ON_AD_DISPLAYED, activity);

        Activity attachActivity = activity instanceof Activity ? (Activity) activity : ActivityProvider.getActivity();
        adHolder.attachActivity(attachActivity);
        getEventBus().publish(AdEvent.ON_AD_ACTIVITY_DISPLAYED, attachActivity);
    }

    @Override
    public Object getPlayerHandle(Object adView) {
        return null;
    }

    @Override
    public JSONObject extractJsonData(Object data) {
        Intrinsics.checkNotNullParameter(data, "data");
        JSONObject jsonObject = null;
        AdDataExtractor extractor = adHolder != null ? adHolder.getExtractor() : null;
        Object extractedData = extractor != null ? extractor.getData() : null;
        if (extractedData instanceof JSONObject) {
            jsonObject = (JSONObject) extractedData;
        }
        return jsonObject;
    }

    public final void loadConfig() {
        Object properties = AdConfigManager.getInstance().getConfig(AdSdk.YANDEX, AdFormat.INTERSTITIAL);
        this.config = (properties instanceof YandexInterstitialConfig) ? (YandexInterstitialConfig) properties : null;
    }



}
