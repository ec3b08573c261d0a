/*
 * Shows a full-screen dialog with a transparent window that hosts one native ad and a close
 * button. onCreateView inflates the layout, looks up the ad container and close button, wires the
 * button to dismiss, and then asks AdManager to load an ad. The request goes to a fixed channel
 * key, targets the looked-up container, and carries a view binder that maps each part of the ad to
 * a view id in the ad layout. A failed load dismisses the dialog; the success callback does
 * nothing here.
 */
package app.ads;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bright.flashlight.free.R;

public class AdDialog extends DialogFragment {

    private View rootView;
    /**
     * View passed to the ad request as its container; null until findViews has run.
     */
    private RelativeLayout adContainer;
    private ImageView closeButton;

    /**
     * Needs rootView to be inflated already, so it is only called from onCreateView after the
     * inflate step.
     */
    private void findViews() {
        adContainer = (RelativeLayout) rootView.findViewById(R.id.ej);
        closeButton = (ImageView) rootView.findViewById(R.id.f6);
    }

    /**
     * Must follow findViews, because closeButton is null before that lookup.
     */
    private void setListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Builds a 300 by 250 request for the given channel key, bound to adContainer, so findViews
     * must have run first or the request carries a null container. The binder names which view id
     * in the ad layout takes the image, AdChoices panel, icon, title, body, call to action,
     * subtitle, rating and sponsor.
     */
    AdManager.AdRequest2 buildAdView(String refChannelId) {
        return new AdManager.AdRequest2.AdRequestBuilder(AppContextHolder2.getAppContext(), refChannelId)
                .setSize(300, 250)
                .setContainer(adContainer)
                .setViewBinder(
                        new AdViewBinder(AppContextHolder2.getAppContext())
                                .setLayoutId(R.layout.cg)
                                .setImageViewId(com.google.android.gms.R.id.ad_image_view)
                                .setAdChoicesPanelId(R.id.j2)
                                .setIconViewId(R.id.ht)
                                .setTitleViewId(R.id.hw)
                                .setBodyViewId(R.id.hx)
                                .setCallToActionViewId(R.id.i5)
                                .setSubtitleId(R.id.hp)
                                .setRatingId(R.id.hq)
                                .setSponsorId(R.id.hr)
                )
                .build();
    }

    /**
     * Uses the application context both to get the AdManager instance and for the request, so
     * nothing in the request holds the hosting activity.
     */
    public void loadAd() {
        AdManager.getInstance(AppContextHolder2.getAppContext()).loadAd(
                AppContextHolder2.getAppContext(),
                buildAdView(ProtocolKeys.keyName49),
                new AdListenerAdapter<AdProvider>() {

                    @Override
                    public void onLoad(AdProvider ad) {

                    }

                    @Override
                    public void onFailure(AdProvider ad, int errorCode, String errorMessage, Object originalAd) {
                        // The adapter's own onFailure handling still runs before the dialog
                        // closes.
                        super.onFailure(ad, errorCode, errorMessage, originalAd);
                        dismiss();
                    }

                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before content is set on the dialog window, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // The content frame is passed as parent only so the root's layout params resolve;
        // attachToRoot is false because DialogFragment adds the view itself.
        rootView = inflater.inflate(R.layout.cf, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // MATCH_PARENT in both directions makes the dialog window cover the whole screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        findViews();
        setListeners();
        // Runs last, after the container has been found.
        loadAd();

        return rootView;
    }

}
