// Stand-in for Prebid Mobile's InterstitialVideo (ad service): the dialog in which a rewarded VAST video plays.
package org.prebid.mobile.rendering.views.interstitial;

import android.app.Dialog;
import android.content.Context;

public class InterstitialVideo extends Dialog {
    public InterstitialVideo(Context context) {
        super(context);
    }
}
