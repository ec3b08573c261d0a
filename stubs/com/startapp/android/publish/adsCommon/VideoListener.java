package com.startapp.android.publish.adsCommon;

/** Stand-in for the StartApp SDK's VideoListener. */
public interface VideoListener {
    void onVideoCompleted();
}
