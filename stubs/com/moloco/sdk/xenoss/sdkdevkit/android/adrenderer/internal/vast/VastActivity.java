// Stand-in for Moloco's VastActivity (ad service): the activity in which Moloco's VAST ads play.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

import android.app.Activity;

public class VastActivity extends Activity {
}
