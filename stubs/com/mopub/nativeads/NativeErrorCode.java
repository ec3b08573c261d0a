package com.mopub.nativeads;

/** Stand-in for the MoPub SDK's NativeErrorCode: why a native request failed. */
public enum NativeErrorCode {
    NETWORK_NO_FILL,
    NATIVE_RENDERER_CONFIGURATION_ERROR
}
