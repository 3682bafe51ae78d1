// Stand-in for Prebid Mobile's PrebidNativeAd (ad service): the assets of a loaded native ad.
package org.prebid.mobile;

import java.util.ArrayList;

public class PrebidNativeAd {
    private final String iconUrl;
    private final String title;
    private final String sponsoredBy;
    private final String callToAction;
    private final String description;
    private final String imageUrl;
    private final ArrayList<NativeImage> images;

    /**
     * This stub takes the assets directly; Prebid Mobile builds a PrebidNativeAd from a cached bid
     * instead.
     */
    public PrebidNativeAd(String iconUrl, String title, String sponsoredBy, String callToAction,
                          String description, String imageUrl, ArrayList<NativeImage> images) {
        this.iconUrl = iconUrl;
        this.title = title;
        this.sponsoredBy = sponsoredBy;
        this.callToAction = callToAction;
        this.description = description;
        this.imageUrl = imageUrl;
        this.images = images;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSponsoredBy() {
        return sponsoredBy;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ArrayList<NativeImage> getImages() {
        return images;
    }
}
