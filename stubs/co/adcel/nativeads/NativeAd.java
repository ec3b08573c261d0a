package co.adcel.nativeads;

/** Stand-in for the AdCel SDK's NativeAd: the texts and image URLs of one native ad. */
public class NativeAd {
    private final String appKey;
    private final int index;
    private final String mediaBase;

    public NativeAd(String appKey, int index, String mediaBase) {
        this.appKey = appKey;
        this.index = index;
        this.mediaBase = mediaBase;
    }

    public boolean isVideo() {
        return false;
    }

    public String getTitle() {
        return "AdCel ad " + (index + 1);
    }

    public String getDescriptionText() {
        return "Native ad " + (index + 1) + " for app key " + appKey;
    }

    public String getCtaText() {
        return "Install";
    }

    public String getImageUrl() {
        return mediaBase + "adcel/" + appKey + "/" + index + "/image.png";
    }

    public String getIconUrl() {
        return mediaBase + "adcel/" + appKey + "/" + index + "/icon.png";
    }

    public double getStarRaiting() {
        return 4.0;
    }
}
