/*
 * Exposes the Google Play services version resource id as a constant for other code.
 */
package app.ads;

import com.bright.flashlight.free.R;

public final class GoogleResources {

    public static final class Integers {
        public static final int google_play_services_version = R.integer.google_play_services_version;
    }

}
