/*
 * Stores one native-ad layout id and the view ids of its parts, filled through chained setters.
 * The ids are handed on in two ways: AdViewHolder reads the package-private id fields directly to
 * look up views, and toViewBinder copies a subset into MoPub's ViewBinder.
 */
package app.ads;

import android.content.Context;

import com.mopub.nativeads.ViewBinder;

/**
 * Maps the parts of a native ad onto the view ids of a layout. Callers use two setter
 * vocabularies (setTitleView / setTitleViewId ...); both set the same id. An id of 0 means the
 * layout has no such view.
 */
public class AdViewBinder {
    final Context context;
    /**
     * All ids start at 0, the value AdViewHolder treats as "no view", so any part whose setter is
     * never called is simply absent.
     */
    int layoutId;
    int iconId;
    int titleId;
    int bodyId;
    int callToActionId;
    int imageId;
    int imageContainerId;
    int mediaViewId;
    int adChoicesId;
    /**
     * privacyId feeds AdViewHolder.getPrivacyView, while mopubPrivacyId is the only privacy id
     * passed to the MoPub binder; setting one does not set the other.
     */
    int privacyId;
    int mopubPrivacyId;
    int subtitleId;
    int ratingId;
    int sponsorId;
    int priceId;
    int storeId;

    public AdViewBinder(Context context) {
        this.context = context;
    }

    /**
     * Each setter returns this for chaining and overwrites its field, so when two aliases of one
     * part are both called, the later call wins.
     */
    public AdViewBinder setLayout(int id) { layoutId = id; return this; }
    public AdViewBinder setLayoutId(int id) { layoutId = id; return this; }
    public AdViewBinder setIconView(int id) { iconId = id; return this; }
    public AdViewBinder setIconViewId(int id) { iconId = id; return this; }
    public AdViewBinder setTitleView(int id) { titleId = id; return this; }
    public AdViewBinder setTitleViewId(int id) { titleId = id; return this; }
    /**
     * Three names write titleId; the body, call-to-action, image and image-container groups follow
     * the same pattern.
     */
    public AdViewBinder setTitleTextId(int id) { titleId = id; return this; }
    public AdViewBinder setBodyView(int id) { bodyId = id; return this; }
    public AdViewBinder setBodyViewId(int id) { bodyId = id; return this; }
    public AdViewBinder setBodyTextId(int id) { bodyId = id; return this; }
    public AdViewBinder setCallToActionView(int id) { callToActionId = id; return this; }
    public AdViewBinder setCallToActionViewId(int id) { callToActionId = id; return this; }
    public AdViewBinder setCallToActionTextId(int id) { callToActionId = id; return this; }
    public AdViewBinder setMainImageView(int id) { imageId = id; return this; }
    public AdViewBinder setImageView(int id) { imageId = id; return this; }
    public AdViewBinder setImageViewId(int id) { imageId = id; return this; }
    public AdViewBinder setImageContainer(int id) { imageContainerId = id; return this; }
    public AdViewBinder setImageContainerId(int id) { imageContainerId = id; return this; }
    public AdViewBinder setImagePanelId(int id) { imageContainerId = id; return this; }
    public AdViewBinder setMediaView(int id) { mediaViewId = id; return this; }
    public AdViewBinder setAdChoicesView(int id) { adChoicesId = id; return this; }
    public AdViewBinder setAdChoicesPanelId(int id) { adChoicesId = id; return this; }
    public AdViewBinder setChoicesPanel(int id) { adChoicesId = id; return this; }
    public AdViewBinder setPrivacyView(int id) { privacyId = id; return this; }
    public AdViewBinder setPrivacyViewId(int id) { privacyId = id; return this; }
    public AdViewBinder setMopubPrivacyView(int id) { mopubPrivacyId = id; return this; }
    public AdViewBinder setMopubPrivacyViewId(int id) { mopubPrivacyId = id; return this; }
    public AdViewBinder setSubtitleId(int id) { subtitleId = id; return this; }
    public AdViewBinder setRatingId(int id) { ratingId = id; return this; }
    public AdViewBinder setSponsorId(int id) { sponsorId = id; return this; }
    public AdViewBinder setPriceView(int id) { priceId = id; return this; }
    public AdViewBinder setStoreView(int id) { storeId = id; return this; }

    /**
     * The same mapping for MoPub's static renderer.
     */
    public ViewBinder toViewBinder() {
        // Only layout, title, body (as MoPub's text id), call to action, main image, icon and the
        // MoPub privacy id are copied; media view, ad choices, rating, price, store and the other
        // ids are not part of the returned binder.
        return new ViewBinder.Builder(layoutId)
                .titleId(titleId)
                .textId(bodyId)
                .callToActionId(callToActionId)
                .mainImageId(imageId)
                .iconImageId(iconId)
                .privacyInformationIconImageId(mopubPrivacyId)
                .build();
    }
}
