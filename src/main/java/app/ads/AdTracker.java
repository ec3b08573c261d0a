package app.ads;

/**
 * Load watchdog that sits in an adapter's listener group. Once set up and armed, it reports
 * onFailure(ad, 3, "timeout") through the group when neither onLoad nor onFailure arrives within
 * the timeout. A timeout of zero or less, or a tracker that was never set up, does nothing.
 */
public class AdTracker<T> extends AdListenerAdapter<T> {
    private T ad;
    private long timeoutMs;
    private AdListener2<T> group;
    private Logger2 log;
    private long armedAt;
    private boolean done;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (!done && group != null) {
                // The group contains this tracker, so the failure below also marks it done.
                group.onFailure(ad, 3, "timeout", null);
            }
        }
    };

    public void start(T ad, long timeoutMs, AdListener2<T> group, Logger2 log) {
        this.ad = ad;
        this.timeoutMs = timeoutMs;
        this.group = group;
        this.log = log;
    }

    public void init(T ad, long timeoutMs, AdListener2<T> group, Logger2 log) { start(ad, timeoutMs, group, log); }
    public void bind(T ad, long timeoutMs, AdListener2<T> group, Logger2 log) { start(ad, timeoutMs, group, log); }
    public void configure(T ad, long timeoutMs, AdListener2<T> group, Logger2 log) { start(ad, timeoutMs, group, log); }
    public void track(T ad, long timeoutMs, AdListener2<T> group, Logger2 log) { start(ad, timeoutMs, group, log); }
    public void begin(T ad, long timeoutMs, AdListener2<T> group, Logger2 log) { start(ad, timeoutMs, group, log); }

    /**
     * Arms the watchdog once the request has been sent.
     */
    public void arm() {
        armedAt = System.currentTimeMillis();
        if (group != null && !done && timeoutMs > 0) {
            AdProvider.mainHandler.postDelayed(timeout, timeoutMs);
        }
    }

    private void settle(String what) {
        done = true;
        AdProvider.mainHandler.removeCallbacks(timeout);
        if (log != null && log.isDebugEnabled()) {
            log.debug(what + " after " + (System.currentTimeMillis() - armedAt) + " ms");
        }
    }

    @Override
    public void onLoad(T ad) {
        settle("loaded");
    }

    @Override
    public void onFailure(T ad, int errorCode, String errorMsg, Object error) {
        settle("failed " + errorCode + " " + errorMsg);
    }
}
