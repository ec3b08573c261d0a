package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's AppLovinAdSize: a named ad size in dp. */
public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize("BANNER", 320, 50);

    private final String label;
    private final int width;
    private final int height;

    private AppLovinAdSize(String label, int width, int height) {
        this.label = label;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return label + " " + width + "x" + height;
    }
}
