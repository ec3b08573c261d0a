package co.adcel.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the AdCel SDK's NativeAdView: the frame a native ad is bound to. */
public class NativeAdView extends FrameLayout {
    private MediaLayout mediaLayout;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setMediaLayout(MediaLayout mediaLayout) {
        this.mediaLayout = mediaLayout;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
