// Stand-in for Prebid Mobile's InterstitialAdUnit (ad service).
package org.prebid.mobile.api.rendering;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public class InterstitialAdUnit extends BaseInterstitialAdUnit {
    public InterstitialAdUnit(BidResponse bidResponse) {
        super(bidResponse);
    }
}
