// Stand-in for Google Mobile Ads' AdActivity (ad service): the activity in which fullscreen ads show.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
