package io.display.sdk;

import android.app.Activity;

/** Stand-in for the display.io SDK's DioTranslucentActivity (the project only tests for this class). */
public class DioTranslucentActivity extends Activity {
}
