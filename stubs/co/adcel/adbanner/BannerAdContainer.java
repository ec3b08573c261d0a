package co.adcel.adbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.adcel.init.AdCel;

/** Stand-in for the AdCel SDK's BannerAdContainer: a text ad once the SDK is initialized; clicks report. */
public class BannerAdContainer extends FrameLayout {
    private BannerListener listener;
    private int loads;

    public BannerAdContainer(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            String error = AdCel.loadError();
            if (error != null) {
                if (listener != null) listener.onError(error);
                return;
            }
            loads++;
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("AdCel banner " + loads);
            addView(text);
            setOnClickListener(v -> {
                if (listener != null) listener.onClick();
            });
            if (listener != null) listener.onImpression();
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
        setOnClickListener(null);
    }
}
