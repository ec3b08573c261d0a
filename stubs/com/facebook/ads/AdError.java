package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's AdError: a message. */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** A well-formed placement id is digits, "_", digits; any other id gets this error. */
    static AdError check(String placementId) {
        return placementId != null && placementId.matches("\\d+_\\d+") ? null
                : new AdError("No fill: invalid placement id '" + placementId + "'");
    }
}
