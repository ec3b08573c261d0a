package com.appnext.core;

/** Stand-in for the Appnext SDK's ECPM: the price of a loaded ad. */
public class ECPM {
    private final float ecpm;

    public ECPM(float ecpm) {
        this.ecpm = ecpm;
    }

    public float getEcpm() {
        return ecpm;
    }
}
