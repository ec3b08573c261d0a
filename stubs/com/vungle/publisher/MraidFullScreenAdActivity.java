package com.vungle.publisher;

import android.app.Activity;

/** Stand-in for the Vungle SDK's MraidFullScreenAdActivity (the project only tests for this class). */
public class MraidFullScreenAdActivity extends Activity {
}
