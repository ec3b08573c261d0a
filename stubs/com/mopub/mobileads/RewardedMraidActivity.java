package com.mopub.mobileads;

import android.app.Activity;

/** Stand-in for the MoPub SDK's RewardedMraidActivity (the project only tests for this class). */
public class RewardedMraidActivity extends Activity {
}
