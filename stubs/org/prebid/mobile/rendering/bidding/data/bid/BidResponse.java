// Stand-in for Prebid Mobile's BidResponse (ad service): the auction's answer, holding its winning bid.
package org.prebid.mobile.rendering.bidding.data.bid;

public class BidResponse {
    private final Bid winningBid;

    public BidResponse(Bid winningBid) {
        this.winningBid = winningBid;
    }

    /** The bid that won the auction, or null when none did. */
    public Bid getWinningBid() {
        return winningBid;
    }
}
