/*
 * Shows a full-screen rating prompt with a close action and a rate action. Rate opens this app's
 * store page and then dismisses; close only dismisses.
 */
package app.ads;

import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bright.flashlight.free.R;

public class RateDialog extends DialogFragment {

    private View rootView;
    private TextView closeView;
    private TextView rateView;

    private void findViews() {
        closeView = (TextView) rootView.findViewById(R.id.ol);
        rateView = (TextView) rootView.findViewById(R.id.om);
    }

    private void setListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // openStore runs first because it uses the fragment's startActivity, which needs
                // the fragment still attached to its activity.
                openStore();
                dismiss();
            }
        });
    }

    /**
     * Builds the details link from the app's own package name. It tries the market scheme first,
     * so an installed store app can handle it. If no activity handles that scheme, startActivity
     * throws ActivityNotFoundException, and the same page is opened through an http link that a
     * browser can handle.
     */
    private void openStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppContextHolder2.getAppContext().getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + AppContextHolder2.getAppContext().getPackageName())));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must precede content being set on the dialog window, which happens after onCreateView
        // returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        rootView = inflater.inflate(R.layout.cv, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // findViews before setListeners, since the listeners are attached to the views it looks
        // up.
        findViews();
        setListeners();
        return rootView;
    }

}
