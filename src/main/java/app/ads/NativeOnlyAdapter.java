/*
 * Fulfils the NativeAd2 contract for a format no SDK can load: load records the placement and
 * reports failure, and createView and every content getter return null, so a caller that renders
 * anyway gets no view.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * The NATIVE_ONLY network's native format. No SDK serves it, so loading fails (posted) with
 * code 6 and there is nothing to show.
 */
public class NativeOnlyAdapter extends NativeAd2 {

    @Override
    public void load(Context context, Map<String, Object> param, AdListener2<NativeAd2> listener) {
        // Sets the inherited config field from the params even though this load always fails.
        config = AdUtils.getPlacementConfig(param);
        AdUtils.postAdError(mainHandler, listener, this, 6, AdConstants.ERROR_SDK_UNAVAILABLE, null);
    }

    @Override
    public View createView(Context context, AdRenderContext renderContext, ViewGroup parent) {
        return null;
    }

    @Override
    public String formatValue(Object value) {
        return value != null ? value.toString() : null;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public Object getExtra() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getHeadline() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    /**
     * Nothing was loaded, so there is nothing to free.
     */
    @Override
    public void release() {
    }
}
