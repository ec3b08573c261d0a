package com.unity3d.ads.adunit;

import android.app.Activity;

/** Stand-in for the Unity Ads SDK's AdUnitActivity (the project only tests for this class). */
public class AdUnitActivity extends Activity {
}
