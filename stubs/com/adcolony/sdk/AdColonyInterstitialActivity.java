package com.adcolony.sdk;

import android.app.Activity;

/** Stand-in for the AdColony SDK's AdColonyInterstitialActivity (the project only tests for this class). */
public class AdColonyInterstitialActivity extends Activity {
}
