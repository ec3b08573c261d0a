package com.startapp.android.publish.adsCommon;

/** Stand-in for the StartApp SDK's Ad base: the outcome of the last load. */
public abstract class Ad {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    protected void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
