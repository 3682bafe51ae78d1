// Stand-in for Pangle's PAGBannerAd (ad service): a loaded banner ad holding the view it shows.
package com.bytedance.sdk.openadsdk.api.banner;

import android.view.View;

public class PAGBannerAd {
    private final View bannerView;

    public PAGBannerAd(View bannerView) {
        this.bannerView = bannerView;
    }

    public View getBannerView() {
        return bannerView;
    }
}
