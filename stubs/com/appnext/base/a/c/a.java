package com.appnext.base.a.c;

/** Stand-in for an Appnext SDK internal table helper that a_2 creates (no members used). */
public class a {
    public a() {
    }
}
