package com.mopub.mobileads;

/** Stand-in for the MoPub SDK's MoPubErrorCode: why a banner or interstitial load failed. */
public enum MoPubErrorCode {
    NO_FILL("No ads found."),
    UNSPECIFIED("Unspecified error.");

    private final String message;

    MoPubErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }

    /** A well-formed ad unit id is 32 hex digits; any other id gets no fill. */
    static boolean isValidAdUnitId(String adUnitId) {
        return adUnitId != null && adUnitId.matches("[0-9a-fA-F]{32}");
    }
}
