package co.adcel.adbanner;

/** Stand-in for the AdCel SDK's BannerListener: onImpression = a banner filled and shows. */
public interface BannerListener {
    void onImpression();

    void onError(String message);

    void onClick();
}
