package com.inmobi.ads;

import com.inmobi.sdk.InMobiSdk;

/** Stand-in for the InMobi SDK's InMobiAdRequestStatus: why a load failed. */
public class InMobiAdRequestStatus {
    private final StatusCode statusCode;
    private final String message;

    public InMobiAdRequestStatus(StatusCode statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /** The failure of a load with this placement id, or null when the load fills. */
    static InMobiAdRequestStatus check(long placementId) {
        if (!InMobiSdk.isSDKInitialized()) {
            return new InMobiAdRequestStatus(StatusCode.INTERNAL_ERROR, "SDK not initialized");
        }
        return placementId > 0 ? null
                : new InMobiAdRequestStatus(StatusCode.REQUEST_INVALID, "Invalid placement id " + placementId);
    }

    public enum StatusCode {
        NO_ERROR, NO_FILL, REQUEST_INVALID, INTERNAL_ERROR
    }
}
