// Stand-in for Yandex Mobile Ads' AdActivity (ad service): the activity in which Yandex's fullscreen ads show.
package com.yandex.mobile.ads.common;

import android.app.Activity;

public class AdActivity extends Activity {
}
