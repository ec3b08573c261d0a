package com.mopub.mobileads;

import android.app.Activity;

/** Stand-in for the MoPub SDK's MoPubActivity (the project only tests for this class). */
public class MoPubActivity extends Activity {
}
