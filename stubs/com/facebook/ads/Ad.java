package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's Ad: any ad object handed to a listener. */
public interface Ad {
}
