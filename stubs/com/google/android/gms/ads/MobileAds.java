// Stand-in for Google Mobile Ads' MobileAds (ad service): the SDK-wide settings, here the app mute state.
package com.google.android.gms.ads;

public class MobileAds {
    private static boolean appMuted;

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static boolean isAppMuted() {
        return appMuted;
    }
}
