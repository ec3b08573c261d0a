package com.google.android.gms.ads;

import android.app.Activity;

/** Stand-in for the Google Mobile Ads SDK's AdActivity (the project only tests for this class). */
public class AdActivity extends Activity {
}
