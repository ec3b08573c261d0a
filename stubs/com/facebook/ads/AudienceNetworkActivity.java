package com.facebook.ads;

import android.app.Activity;

/** Stand-in for the Facebook Audience Network SDK's ad activity (the project only tests for this class). */
public class AudienceNetworkActivity extends Activity {
}
