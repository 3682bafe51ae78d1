package p.haeg.mediation;

import android.view.ViewGroup;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

/**
 * A specialized wrapper for handling Yandex ads.
 * This class extends `BaseAdWrapper` and implements the `AdAdapter` interface,
 * providing additional functionality specific to Yandex's ad ecosystem.
 */
@Metadata(
        d1 = {"\0r\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010 \n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\0\u0018\u00002\u00020\u00012\u00020\u0002BG\u0012\u0006\u0010'\u001a\u00020\u0003\u0012\u0010\b\u0002\u0010)\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010(\u0012\u0006\u0010\u001f\u001a\u00020\u001d\u0012\u0006\u0010#\u001a\u00020 \u0012\f\u0010&\u001a\b\u0012\u0004\u0012\u00020\u00030$\u0012\u0006\u0010+\u001a\u00020*\u00a2\u0006\u0004\b,\u0010-J\u0012\u0010\u0006\u001a\u00020\u00052\b\u0010\u0004\u001a\u0004\u0018\u00010\u0003H\u0016J\b\u0010\u0007\u001a\u00020\u0005H\u0016J\b\u0010\b\u001a\u00020\u0005H\u0016J\b\u0010\n\u001a\u00020\tH\u0016J\n\u0010\u000b\u001a\u0004\u0018\u00010\u0005H\u0016J\n\u0010\f\u001a\u0004\u0018\u00010\u0005H\u0016J\b\u0010\u000e\u001a\u00020\rH\u0016J\b\u0010\u000f\u001a\u00020\rH\u0016J\n\u0010\u0010\u001a\u0004\u0018\u00010\u0005H\u0016J\n\u0010\u0012\u001a\u0004\u0018\u00010\u0011H\u0016J\u000e\u0010\u0014\u001a\b\u0012\u0004\u0012\u00020\u00030\u0013H\u0016J\u0012\u0010\u0017\u001a\u00020\u00162\b\u0010\u0015\u001a\u0004\u0018\u00010\u0003H\u0016J\b\u0010\u0018\u001a\u00020\u0016H\u0016J\b\u0010\u0006\u001a\u00020\u0016H\u0016J\b\u0010\u001a\u001a\u00020\u0019H\u0016J\n\u0010\u001c\u001a\u0004\u0018\u00010\u001bH\u0016R\u0014\u0010\u001f\u001a\u00020\u001d8\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u000f\u0010\u001eR\u0014\u0010#\u001a\u00020 8\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b!\u0010\"R\u001a\u0010&\u001a\b\u0012\u0004\u0012\u00020\u00030$8\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0007\u0010%\u00a8\u0006."},
        d2 = {"Lp/haeg/w/cr;", "Lp/haeg/w/gg;", "Lp/haeg/w/vi;", "", "objectToSearch", "", "a", "h", "getAdUnitId", "Lp/haeg/w/b;", "m", "e", "k", "Lcom/appharbr/sdk/engine/AdSdk;", "n", "f", "i", "Landroid/view/ViewGroup;", "j", "Lp/haeg/w/hg;", "b", "data", "", "onAdLoaded", "c", "Lp/haeg/w/s1;", "getAdType", "Lp/haeg/w/ui;", "d", "Lcom/appharbr/sdk/engine/adformat/AdFormat;", "Lcom/appharbr/sdk/engine/adformat/AdFormat;", "adFormat", "Lp/haeg/w/sf;", "g", "Lp/haeg/w/sf;", "mediatorExtraData", "Lp/haeg/w/q0;", "Lp/haeg/w/q0;", "extractor", "ad", "", "classNameList", "Lp/haeg/w/q8;", "eventBus", "<init>", "(Ljava/lang/Object;Ljava/util/List;Lcom/appharbr/sdk/engine/adformat/AdFormat;Lp/haeg/w/sf;Lp/haeg/w/q0;Lp/haeg/w/q8;)V", "appharbr_release"},
        k = 1,
        mv = {1, 8, 0}
)
public final class YandexAdWrapper extends BaseAdWrapper implements AdAdapter {
    public final AdFormat adFormat;
    public final MediatorExtraData mediatorExtraData;
    public final MediatedAdMetaDataExtractor<Object> extractor;

    public YandexAdWrapper(Object ad, List<String> list, AdFormat adFormat, MediatorExtraData mediatorExtraData, MediatedAdMetaDataExtractor<Object> extractor, EventBus eventBus) {
        super(list, eventBus);
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(adFormat, "adFormat");
        Intrinsics.checkNotNullParameter(mediatorExtraData, "mediatorExtraData");
        Intrinsics.checkNotNullParameter(extractor, "extractor");
        Intrinsics.checkNotNullParameter(eventBus, "eventBus");
        this.adFormat = adFormat;
        this.mediatorExtraData = mediatorExtraData;
        this.extractor = extractor;
        this.setAdObjectReference(new WeakReference<Object>(ad));
    }

    @Override
    public String getCreativeId(Object view) {
        String creativeId = this.extractor.getCreativeId();
        if (creativeId.length() == 0) {
            String mediatorCreativeId = this.mediatorExtraData.getCreativeId(this.getMediatorSdk(), this.getAdSdk());
            creativeId = mediatorCreativeId;
            if (mediatorCreativeId == null) {
                creativeId = "";
            }
            Intrinsics.checkNotNullExpressionValue(creativeId, "mediatorExtraData.getCre\u2026nSdk, adNetworkSdk) ?: \"\"");
        }
        return creativeId;
    }

    @Override
    public AdExtractorBase<Object> getExtractor() {
        return this.extractor;
    }

    @Override
    public void startExtraction() {
        this.extractor.getData();
    }

    @Override
    public String getPlacementId() {
        return "";
    }

    @Override
    public AdDisplayInfo resolveNativeFormatClass() {
        return this.extractor.getAdDisplayInfo();
    }

    @Override
    public String getDataString() {
        Object data = this.extractor.getData();
        if (!(data instanceof String)) {
            data = null;
        }
        return (String) data;
    }

    @Override
    public AdSdk getAdSdk() {
        return AdSdk.YANDEX;
    }

    @Override
    public AdCreativeType getAdType() {
        return this.extractor.getAdType();
    }

    @Override
    public String getAdUnitId() {
        String adUnitId = this.mediatorExtraData.getAdUnitId();
        Intrinsics.checkNotNullExpressionValue(adUnitId, "mediatorExtraData.adUnitId");
        return adUnitId;
    }

    @Override
    public String getMediatorVersion() {
        return this.mediatorExtraData.getMediatorVersion();
    }

    @Override
    public ViewGroup getAdContainer() {
        Object containerView = this.mediatorExtraData.getContainerView();
        return containerView instanceof ViewGroup ? (ViewGroup) containerView : null;
    }

    @Override
    public String getDataStringValue() {
        Object data = this.extractor.getData();
        if (!(data instanceof String)) {
            data = null;
        }
        return (String) data;
    }

    @Override
    public AdSize getAdSize() {
        return new AdSize(this.adFormat);
    }

    @Override
    public AdSdk getMediatorSdk() {
        AdSdk mediatorSdk = this.mediatorExtraData.getMediatorSdk();
        Intrinsics.checkNotNullExpressionValue(mediatorSdk, "mediatorExtraData.mediatorSdk");
        return mediatorSdk;
    }

    @Override
    public void onAdLoaded(Object data) {
        WeakReference<Object> adObjectReference = this.getAdObjectReference();
        if (adObjectReference != null) {
            this.extractor.attach(adObjectReference);
        }
    }

    @Override
    public void release() {
        super.release();
        Reference<Object> adObjectReference = this.getAdObjectReference();
        if (adObjectReference != null) {
            adObjectReference.clear();
        }
        this.setAdObjectReference(null);
        this.extractor.reset();
        this.mediatorExtraData.release();
    }
}
