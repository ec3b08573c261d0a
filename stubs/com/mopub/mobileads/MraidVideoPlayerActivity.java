package com.mopub.mobileads;

import android.app.Activity;

/** Stand-in for the MoPub SDK's MraidVideoPlayerActivity (the project only tests for this class). */
public class MraidVideoPlayerActivity extends Activity {
}
