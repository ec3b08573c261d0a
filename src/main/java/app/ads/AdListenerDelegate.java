/*
 * Base for a chain of ad listeners: each callback may pass the ad and a label constant to the
 * subclass's logEvent, then forwards the same call unchanged to the next listener if there is one.
 * onLoad, onFailure and onRequest only forward and log nothing. The other callbacks log first, so
 * the subclass sees each event before anything further down the chain.
 */
package app.ads;

public abstract class AdListenerDelegate<T> implements AdListener2<T> {
    /**
     * Null when built with the no-argument constructor; every callback then ends after logging.
     */
    final AdListener2<T> next;

    /**
     * Runs on the caller's thread before forwarding; an exception thrown here keeps the call from
     * reaching next.
     */
    protected abstract void logEvent(T ad, String label);

    public AdListenerDelegate() {
        this.next = null;
    }

    public AdListenerDelegate(AdListener2<T> next) {
        this.next = next;
    }

    @Override
    public void onLoad(T ad) {
        if (this.next != null) {
            this.next.onLoad(ad);
        }
    }

    @Override
    public void onFailure(T ad, int errorCode, String errorMessage, Object cause) {
        if (this.next != null) {
            this.next.onFailure(ad, errorCode, errorMessage, cause);
        }
    }

    @Override
    public void onReward(T ad, Info info) {
        // Each logging callback passes its own label constant; for example, onReward logs
        // LABEL_RESULT and onShowFailure logs LABEL_PAUSE.
        logEvent(ad, AdConstants.LABEL_RESULT);
        if (this.next != null) {
            this.next.onReward(ad, info);
        }
    }

    @Override
    public void onClose(T ad) {
        logEvent(ad, AdConstants.LABEL_CLICK);
        if (this.next != null) {
            this.next.onClose(ad);
        }
    }

    @Override
    public void onRequest(T ad) {
        if (this.next != null) {
            this.next.onRequest(ad);
        }
    }

    @Override
    public void onRender(T ad) {
        logEvent(ad, AdConstants.LABEL_DISMISS);
        if (this.next != null) {
            this.next.onRender(ad);
        }
    }

    @Override
    public void onShow(T ad) {
        logEvent(ad, AdConstants.LABEL_CLOSE);
        if (this.next != null) {
            this.next.onShow(ad);
        }
    }

    @Override
    public void onImpression(T ad) {
        logEvent(ad, AdConstants.LABEL_IMPRESSION);
        if (this.next != null) {
            this.next.onImpression(ad);
        }
    }

    @Override
    public void onClick(T ad) {
        logEvent(ad, AdConstants.LABEL_REWARD);
        if (this.next != null) {
            this.next.onClick(ad);
        }
    }

    @Override
    public void onLeaveApp(T ad) {
        logEvent(ad, AdConstants.LABEL_EXPIRE);
        if (this.next != null) {
            this.next.onLeaveApp(ad);
        }
    }

    @Override
    public void onShowFailure(T ad) {
        logEvent(ad, AdConstants.LABEL_PAUSE);
        if (this.next != null) {
            this.next.onShowFailure(ad);
        }
    }
}
