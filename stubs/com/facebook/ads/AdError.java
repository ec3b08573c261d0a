package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's AdError: a code and a message. */
public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** A well-formed placement id is digits, "_", digits; any other id gets this error. */
    static AdError check(String placementId) {
        return placementId != null && placementId.matches("\\d+_\\d+") ? null
                : new AdError(NO_FILL_ERROR_CODE, "No fill: invalid placement id '" + placementId + "'");
    }
}
