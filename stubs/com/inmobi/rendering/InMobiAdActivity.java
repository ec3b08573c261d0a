package com.inmobi.rendering;

import android.app.Activity;

/** Stand-in for the InMobi SDK's ad activity (the project only tests for this class). */
public class InMobiAdActivity extends Activity {
}
