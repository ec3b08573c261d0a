package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's VideoController: the stand-in ads carry no video. */
public class VideoController {
    public boolean hasVideoContent() {
        return false;
    }
}
