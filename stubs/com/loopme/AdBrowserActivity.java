package com.loopme;

import android.app.Activity;

/** Stand-in for the LoopMe SDK's AdBrowserActivity (the project only tests for this class). */
public class AdBrowserActivity extends Activity {
}
