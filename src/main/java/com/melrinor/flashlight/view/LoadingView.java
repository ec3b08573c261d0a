/*
 * A RelativeLayout that inflates a layout into itself at construction and keeps the
 * LoadingIndicator found inside it; the one- and two-argument constructors pass -1 as the third
 * argument.
 */
package com.melrinor.flashlight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.bright.flashlight.free.R;

public class LoadingView extends RelativeLayout {
    private LoadingIndicator indicator;
    private Context context;

    public LoadingView(Context context, AttributeSet attrs, int id) {
        super(context, attrs, id);
        this.context = context;
        initViews();
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initViews() {
        View view = inflate(context, R.layout.bz, null);
        // The id comes from com.google.android.gms.R, not the app's R; if no view in the inflated
        // layout carries it, indicator is null.
        indicator = (LoadingIndicator) view.findViewById(com.google.android.gms.R.id.loading_indicator);
        addView(view);    
    }

}
