package com.appnext.ads.fullscreen;

import android.app.Activity;

/** Stand-in for the Appnext SDK's video ad activity (the project only tests for this class). */
public class FullscreenActivity extends Activity {
}
