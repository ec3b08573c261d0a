package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's AppLovinSdk (the project only probes for this class). */
public class AppLovinSdk {
    private AppLovinSdk() {
    }
}
