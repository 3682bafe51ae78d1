package p.haeg.mediation;

import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\u0000\u001e\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u00c0\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\t\u0010\nJ\u0012\u0010\u0004\u001a\u0004\u0018\u00010\u00012\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002J\u001c\u0010\u0004\u001a\u0004\u0018\u00010\u00012\b\u0010\u0006\u001a\u0004\u0018\u00010\u00052\b\u0010\b\u001a\u0004\u0018\u00010\u0007\u00a8\u0006\u000b"}, d2 = {"Lp/haeg/w/zm;", "", "Lp/haeg/w/l1;", "adNetworkParams", "a", "Lcom/appharbr/sdk/engine/adnetworks/inappbidding/InAppBidding;", "inAppBidding", "Lp/haeg/w/sf;", "mediatorExtraData", "<init>", "()V", "appharbr_release"}, k = 1, mv = {1, 8, 0})
public final class PrebidObjectProvider {

    public static final PrebidObjectProvider INSTANCE = new PrebidObjectProvider();

    public final Object fromAdNetworkParams(AdNetworkParams adNetworkParams) {
        if(adNetworkParams != null) {
            InAppBidding inAppBidding = adNetworkParams.getInAppBidding();
            MediatorExtraData mediatorExtraData = adNetworkParams.getMediatorExtraData();
            return PrebidObjectProvider.INSTANCE.getPrebidObject(inAppBidding, mediatorExtraData);
        }
        return null;
    }

    public final Object getPrebidObject(InAppBidding bidding, MediatorExtraData mediatorExtraData) {
        Object res = null;
        if(bidding != null && mediatorExtraData != null) {
            com.appharbr.sdk.engine.adformat.AdFormat adFormat = mediatorExtraData.getAdFormat();
            Intrinsics.checkNotNullExpressionValue(adFormat, "it.adFormat");
            String adUnitId = mediatorExtraData.getAdUnitId();
            Intrinsics.checkNotNullExpressionValue(adUnitId, "it.adUnitId");
            res = bidding.getPrebidObject(adFormat, adUnitId);
        }

        return res;
    }
}
