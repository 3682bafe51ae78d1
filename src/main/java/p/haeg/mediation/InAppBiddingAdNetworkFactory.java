package p.haeg.mediation;

import java.lang.ref.WeakReference;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
        d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\0\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u0012\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0016\u00a8\u0006\b"},
        d2 = {"Lp/haeg/w/cj;", "Lp/haeg/w/jj;", "Lp/haeg/w/l1;", "adNetworkParams", "Lp/haeg/w/i1;", "a", "<init>", "()V", "appharbr_release"},
        k = 1,
        mv = {1, 8, 0}
)
public final class InAppBiddingAdNetworkFactory implements AdNetworkFactory {
    @Override
    public AdNetworkAdapter createAdapter(AdNetworkParams adNetworkParams) {
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");

        if (adNetworkParams.getInAppBidding() == null) {
            return null;
        }

        var bidAdHandler = new InAppBiddingListener(adNetworkParams);
        adNetworkParams.setInAppBiddingListener(bidAdHandler);
        bidAdHandler.setAdObjectReference(new WeakReference<>(adNetworkParams.getInAppBidding()));
        return bidAdHandler.isBidReady() ? new BiddingAdNetworkAdapter(adNetworkParams) : new StandardAdNetworkAdapter(adNetworkParams);
    }
}
