package com.applovin.adview;

import android.app.Activity;

/** Stand-in for the AppLovin SDK's AppLovinConfirmationActivity (the project only tests for this class). */
public class AppLovinConfirmationActivity extends Activity {
}
