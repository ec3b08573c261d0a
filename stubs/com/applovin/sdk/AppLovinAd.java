package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's AppLovinAd: one loaded ad. */
public interface AppLovinAd {
}
