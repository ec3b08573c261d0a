package app.ads;

import android.content.Context;

/**
 * Stand-in for the install-referrer client library's client (obfuscated name). The store's
 * referrer service cannot be reached here, so starting a connection always finishes setup at once
 * with SERVICE_UNAVAILABLE, and asking for the referrer fails as on a client that never connected.
 * zl.a(ctx).a() builds a client; a(zn) starts the connection; b() gets the referrer; a() ends it.
 */
public class zl {
    /** The setup response code "service unavailable" (0 would be OK). */
    public static final int SERVICE_UNAVAILABLE = 1;

    public static Builder a(Context context) {
        return new Builder();
    }

    public void a(zn listener) {
        listener.a(SERVICE_UNAVAILABLE);
    }

    public zo b() {
        throw new IllegalStateException("install referrer service not connected");
    }

    public void a() {
    }

    public static class Builder {

        public zl a() {
            return new zl();
        }
    }
}
