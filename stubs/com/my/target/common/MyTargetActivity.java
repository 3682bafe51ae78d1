// Stand-in for MyTarget's MyTargetActivity (ad service): the activity in which MyTarget's fullscreen ads show.
package com.my.target.common;

import android.app.Activity;

public class MyTargetActivity extends Activity {
}
