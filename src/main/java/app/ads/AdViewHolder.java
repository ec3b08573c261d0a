package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The views of one inflated native layout, found by the binder's ids. A getter returns null when
 * the binder has no id for that part or the layout lacks the view. Text slots are TextViews.
 */
public class AdViewHolder {
    private final View root;
    private final AdViewBinder binder;

    public AdViewHolder(View root, AdViewBinder binder) {
        this.root = root;
        this.binder = binder;
    }

    private View find(int id) {
        return id != 0 && root != null ? root.findViewById(id) : null;
    }

    public View getRoot() {
        return root;
    }

    public View getIconView() {
        return find(binder.iconId);
    }

    public View getTitleView() {
        return find(binder.titleId);
    }

    public View getBodyView() {
        return find(binder.bodyId);
    }

    public View getCallToActionView() {
        return find(binder.callToActionId);
    }

    public View getImageView() {
        return find(binder.imageId);
    }

    public View getMediaView() {
        return find(binder.mediaViewId);
    }

    public View getMediaContainer() {
        return find(binder.imageContainerId);
    }

    public ViewGroup getAdChoicesContainer() {
        View view = find(binder.adChoicesId);
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }

    public View getPrivacyView() {
        return find(binder.privacyId);
    }

    public View getRatingView() {
        return find(binder.ratingId);
    }

    public View getAdvertiserView() {
        return find(binder.sponsorId);
    }

    public View getPriceView() {
        return find(binder.priceId);
    }

    public View getStoreView() {
        return find(binder.storeId);
    }

    /**
     * Parts no binder maps: the adapters that fill them skip a null view.
     */
    public View getSecondaryImageView() {
        return null;
    }

    public View getSocialView() {
        return null;
    }

    public View getFooterView() {
        return null;
    }

    public View getExtraTextView() {
        return null;
    }

    public View getCategoryView() {
        return null;
    }

    public View getDisclaimerView() {
        return null;
    }

    public View getBrowserView() {
        return null;
    }

    /**
     * Shows the rating in a RatingBar, or as text with one decimal in a TextView. A null rating
     * leaves the view as it is.
     */
    public void setRating(Double rating) {
        View view = getRatingView();
        if (rating == null || view == null) {
            return;
        }
        if (view instanceof RatingBar) {
            ((RatingBar) view).setRating(rating.floatValue());
        } else if (view instanceof TextView) {
            ((TextView) view).setText(String.format(Locale.US, "%.1f", rating));
        }
    }
}
