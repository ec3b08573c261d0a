package com.startapp.android.publish.ads.list3d;

import android.app.Activity;

/** Stand-in for the StartApp SDK's List3DActivity (the project only tests for this class). */
public class List3DActivity extends Activity {
}
