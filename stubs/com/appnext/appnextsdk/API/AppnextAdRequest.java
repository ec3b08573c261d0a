package com.appnext.appnextsdk.API;

/** Stand-in for the Appnext SDK's AppnextAdRequest: how many native ads to load. */
public class AppnextAdRequest {
    private int count = 1;

    public AppnextAdRequest setCount(int count) {
        this.count = count;
        return this;
    }

    public int getCount() {
        return count;
    }
}
