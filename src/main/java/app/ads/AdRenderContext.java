package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * What a native adapter needs to build its view: the request's binder. createHolder inflates the
 * binder's layout for the parent without attaching it.
 */
public class AdRenderContext {
    private final AdViewBinder binder;

    public AdRenderContext(AdViewBinder binder) {
        this.binder = binder;
    }

    /**
     * Returns null when there is no binder or layout.
     */
    public AdViewHolder createHolder(ViewGroup parent) {
        if (binder == null || binder.layoutId == 0) {
            return null;
        }
        Context context = parent != null ? parent.getContext() : binder.context;
        View root = LayoutInflater.from(context).inflate(binder.layoutId, parent, false);
        return new AdViewHolder(root, binder);
    }
}
