package com.inmobi.ads;

import com.inmobi.sdk.InMobiSdk;

/** Stand-in for the InMobi SDK's InMobiAdRequestStatus: why a load failed. */
public class InMobiAdRequestStatus {
    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** The failure of a load with this placement id, or null when the load fills. */
    static InMobiAdRequestStatus check(long placementId) {
        if (!InMobiSdk.isSDKInitialized()) {
            return new InMobiAdRequestStatus("SDK not initialized");
        }
        return placementId > 0 ? null : new InMobiAdRequestStatus("Invalid placement id " + placementId);
    }
}
