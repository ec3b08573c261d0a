package app.ads;

import android.util.Log;

/**
 * The one logger: a tag over android.util.Log. Logger is another name for it.
 */
public class Logger2 {

    private final String tag;

    public Logger2(String tag) {
        this.tag = tag;
    }

    /**
     * True when the tag is loggable at DEBUG ("adb shell setprop log.tag.TAG DEBUG").
     */
    public boolean isDebugEnabled() {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }

    public void info(String msg) {
        Log.i(tag, msg);
    }

    public void warn(String msg) {
        Log.w(tag, msg);
    }
}
