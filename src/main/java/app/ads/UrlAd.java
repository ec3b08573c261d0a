package app.ads;

import android.content.Context;

import java.util.Map;

/**
 * The URL network's app-native format. No source serves it, so loading fails (posted) with
 * code 6.
 */
public class UrlAd extends ReloadableAd {

    @Override
    public void load(Context context, Map<String, Object> param, AdListener2<ReloadableAd> listener) {
        config = AdUtils.getPlacementConfig(param);
        AdUtils.postAdError(mainHandler, listener, this, 6, AdConstants.ERROR_SDK_UNAVAILABLE, null);
    }

    @Override
    public void show() {
    }

    @Override
    public void release() {
    }
}
