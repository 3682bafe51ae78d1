// Stand-in for Prebid Mobile's Bid (the Prebid SDK is an ad service, not shipped here):
// one bid of an auction, holding the creative markup and the creative id that the adapters read.
package org.prebid.mobile.rendering.bidding.data.bid;

public class Bid {
    private final String adm;
    private final String crid;

    public Bid(String adm, String crid) {
        this.adm = adm;
        this.crid = crid;
    }

    public String getAdm() {
        return adm;
    }

    public String getCrid() {
        return crid;
    }
}
