package io.display.sdk;

import android.app.Activity;

/** Stand-in for the display.io SDK's DioActivity (the project only tests for this class). */
public class DioActivity extends Activity {
}
