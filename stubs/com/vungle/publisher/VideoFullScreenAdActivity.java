package com.vungle.publisher;

import android.app.Activity;

/** Stand-in for the Vungle SDK's VideoFullScreenAdActivity (the project only tests for this class). */
public class VideoFullScreenAdActivity extends Activity {
}
