// Stand-in for Prebid Mobile's RewardedAdUnit (ad service).
package org.prebid.mobile.api.rendering;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public class RewardedAdUnit extends BaseInterstitialAdUnit {
    public RewardedAdUnit(BidResponse bidResponse) {
        super(bidResponse);
    }
}
