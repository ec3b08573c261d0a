package com.mopub.mobileads;

import android.app.Activity;

/** Stand-in for the MoPub SDK's MraidActivity (the project only tests for this class). */
public class MraidActivity extends Activity {
}
