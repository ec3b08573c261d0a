package com.startapp.android.publish.adsCommon.activities;

import android.app.Activity;

/** Stand-in for the StartApp SDK's FullScreenActivity (the project only tests for this class). */
public class FullScreenActivity extends Activity {
}
