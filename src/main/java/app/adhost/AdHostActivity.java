package app.adhost;

import android.app.Activity;

/**
 * Screen that hosts an ad of its own; AdUtils.isAdActivity counts it as an ad activity, so the
 * skip/close panel may be put over it.
 */
public class AdHostActivity extends Activity {
}
