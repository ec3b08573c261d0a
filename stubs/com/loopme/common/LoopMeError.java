package com.loopme.common;

/** Stand-in for the LoopMe SDK's LoopMeError: why a load failed. */
public class LoopMeError {
    private final String message;

    public LoopMeError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** The failure of a load with this app key (10 to 32 letters or digits), or null when it fills. */
    public static LoopMeError check(String appKey) {
        return appKey != null && appKey.matches("[A-Za-z0-9]{10,32}") ? null
                : new LoopMeError("Wrong app key: '" + appKey + "'");
    }
}
