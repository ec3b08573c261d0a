package com.startapp.android.publish.adsCommon.activities;

import android.app.Activity;

/** Stand-in for the StartApp SDK's OverlayActivity (the project only tests for this class). */
public class OverlayActivity extends Activity {
}
