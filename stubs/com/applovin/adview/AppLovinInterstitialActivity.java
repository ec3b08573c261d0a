package com.applovin.adview;

import android.app.Activity;

/** Stand-in for the AppLovin SDK's AppLovinInterstitialActivity (the project only tests for this class). */
public class AppLovinInterstitialActivity extends Activity {
}
