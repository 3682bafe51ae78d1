// Stand-in for Vungle's VungleActivity (ad service): the activity that shows a Vungle ad in a WebView.
package com.vungle.ads.internal.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class VungleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new WebView(this));
    }
}
