package com.appnext.ads.interstitial;

import android.app.Activity;

/** Stand-in for the Appnext SDK's interstitial activity (the project only tests for this class). */
public class InterstitialActivity extends Activity {
}
