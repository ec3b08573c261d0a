package com.mopub.common;

import android.app.Activity;

/** Stand-in for the MoPub SDK's MoPubBrowser activity (the project only tests for this class). */
public class MoPubBrowser extends Activity {
}
