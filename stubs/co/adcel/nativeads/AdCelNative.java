package co.adcel.nativeads;

import java.util.List;

/** Stand-in for the AdCel SDK's AdCelNative: the native load callback. */
public class AdCelNative {
    public static final int ERROR_NO_FILL = 3;

    private AdCelNative() {
    }

    public interface AdLoadListener {
        void onNativeAdLoaded(List<NativeAd> ads);

        void onNativeAdFailed(int errorCode, String errorMessage);
    }
}
