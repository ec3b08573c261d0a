/*
 * Implements an ad whose load always fails: load wraps the caller's listener with a tracker and
 * the request listener, reports the request, then posts a failure with code 1 through the main
 * handler.
 */
package app.ads;

import android.content.Context;

import java.util.Map;

public class FakeFailAdapter extends BaseAd {
    private static final Logger descriptor = LoggerFactory.getLogger(AdConstants.FAKE_FAIL_TAG);

    private Context context;
    private AdSettings2 settings;

    @Override
    public void release() {

    }

    @Override
    public void load(Context context, Map<String, Object> map, AdListener2<BaseAd> listener) {
        this.context = context;
        config = AdUtils.getPlacementConfig(map);
        AdTracker tracker = new AdTracker();
        ParamsAdListener request = AdUtils.attachAdUnit(AdUtils.getRequest(map), this);
        // Replacing the parameter means onRequest and the posted error reach the tracker and
        // request listener as well as the caller.
        listener = new ListenerGroup(tracker, request, listener);
        settings = AdUtils.getPlacementConfig(map);
        // onRequest fires before the failure is posted, the same order the real adapter uses on
        // success.
        listener.onRequest(this);
        AdUtils.postAdError(mainHandler, listener, this, 1, "fake always fail!", null);
    }

}
