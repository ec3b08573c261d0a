package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Queues callbacks, shows them one at a time and dismisses them after a timeout.
 */
class SnackbarManager {

    interface Callback {
        void onShow();
        void onDismiss(int event);
    }

    private static SnackbarManager instance;

    /**
     * Created on first call and reused after that.
     */
    static SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    private final Object lock = new Object();
    private final Handler handler;

    private Record current;
    private Record next;

    private SnackbarManager() {
        // Timeout messages run on the main thread whichever thread called show(). A message with
        // what 0 is a timeout, and its obj is the Record.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                boolean handled = false;
                switch (message.what) {
                    case 0:
                        handleTimeout((Record) message.obj);
                        handled = true;
                        break;
                }
                // Other codes return false and fall through to the Handler's own handling.
                return handled;
            }
        });
    }

    static class Record {
        /**
         * Held weakly, so a queued record doesn't keep its callback alive. Once the callback is
         * collected, matches() is false and dispatchDismiss() returns false.
         */
        final WeakReference<Callback> callback;
        int duration;
        boolean paused;

        Record(int duration, Callback callback) {
            this.callback = new WeakReference<>(callback);
            this.duration = duration;
        }

        boolean matches(Callback other) {
            return (other != null && callback.get() == other);
        }
    }

    /**
     * Notifies the callback but leaves current and next in place; only dismiss() clears current
     * and promotes next. Returns false when the callback has been collected.
     */
    private boolean dispatchDismiss(Record record, int event) {
        Callback callback = record.callback.get();
        if (callback != null) {
            // There's no point in having the event dispatch any more
            handler.removeCallbacksAndMessages(record);
            callback.onDismiss(event);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Promotes next to current. If its callback is gone, nothing is current afterwards.
     */
    private void showNext() {
        if (next != null) {
            current = next;
            next = null;

            Callback callback = current.callback.get();
            if (callback != null) {
                callback.onShow();
            } else {
                current = null;
            }
        }
    }

    private void scheduleTimeout(Record r) {
        if (r.duration == -2) {
            // An indefinite duration gets no timeout
            return;
        }

        // Positive durations are milliseconds; -1 means short, anything else long
        int duration = 2750;
        if (r.duration > 0) {
            duration = r.duration;
        } else if (r.duration == -1) {
            duration = 1500;
        }

        // The record itself is the message token, so this drops any earlier timeout for it and
        // keeps at most one pending. A duration of 0 waits 2750 ms, and -1 waits 1500 ms.
        handler.removeCallbacksAndMessages(r);
        handler.sendMessageDelayed(Message.obtain(handler, 0, r), duration);
    }

    private boolean isCurrent(Callback callback) {
        return (current != null && current.matches(callback));
    }

    private boolean isNext(Callback callback) {
        return (next != null && next.matches(callback));
    }

    /**
     * Only one record can wait. A new callback replaces any queued one, and the replaced one is
     * not notified.
     */
    public void show(int duration, Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                // Means that the callback is already in the queue. We'll just update the duration
                current.duration = duration;

                // The current record is being shown, so re-schedule its timeout
                handler.removeCallbacksAndMessages(current);
                scheduleTimeout(current);
                return;
            } else if (isNext(callback)) {
                next.duration = duration;
            } else {
                // Else, we need to create a new record and queue it
                next = new Record(duration, callback);
            }

            // A live current receives event 4 and stays current until dismiss() is called for it,
            // which then shows next.
            if (current == null || !dispatchDismiss(current, 4)) {
                // With no current record, or one whose callback is gone, show the next one now
                current = null;
                showNext();
            }
        }
    }

    public void dismiss(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                current = null;
                if (next != null) {
                    // Show the next record if there is any
                    showNext();
                }
            }
        }
    }

    /**
     * Notifies only; the record stays current or queued until dismiss().
     */
    public void dismissWithEvent(Callback callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                dispatchDismiss(current, event);
            } else if (isNext(callback)) {
                dispatchDismiss(next, event);
            }
        }
    }

    void handleTimeout(Record record) {
        synchronized (lock) {
            // A timeout can fire after its record has been replaced; the identity check ignores
            // such stale records.
            if (current == record || next == record) {
                dispatchDismiss(record, 2);
            }
        }
    }

    /**
     * Restarts the timeout of the given callback if it is the current one.
     */
    public void restartTimeout(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(current);
            }
        }
    }

    public void pause(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback) && !current.paused) {
                current.paused = true;
                handler.removeCallbacksAndMessages(current);
            }
        }
    }

    public void resume(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback) && current.paused) {
                current.paused = false;
                // The timeout restarts from the full duration, not from the time left when paused.
                scheduleTimeout(current);
            }
        }
    }

    /**
     * True for a queued callback as well as the one being shown.
     */
    public boolean isShowing(Callback callback) {
        synchronized (lock) {
            return isCurrent(callback) || isNext(callback);
        }
    }
}
