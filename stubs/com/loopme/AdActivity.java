package com.loopme;

import android.app.Activity;

/** Stand-in for the LoopMe SDK's AdActivity (the project only tests for this class). */
public class AdActivity extends Activity {
}
