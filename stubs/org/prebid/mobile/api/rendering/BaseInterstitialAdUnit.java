// Stand-in for Prebid Mobile's BaseInterstitialAdUnit (ad service): the fullscreen ad unit holding its bid response.
package org.prebid.mobile.api.rendering;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public abstract class BaseInterstitialAdUnit {
    private final BidResponse bidResponse;

    protected BaseInterstitialAdUnit(BidResponse bidResponse) {
        this.bidResponse = bidResponse;
    }

    public BidResponse getBidResponse() {
        return bidResponse;
    }
}
