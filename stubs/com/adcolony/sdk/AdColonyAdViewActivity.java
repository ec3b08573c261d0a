package com.adcolony.sdk;

import android.app.Activity;

/** Stand-in for the AdColony SDK's AdColonyAdViewActivity (the project only tests for this class). */
public class AdColonyAdViewActivity extends Activity {
}
