/*
 * Shows a full-screen guide dialog with a close action and a settings action. Close only
 * dismisses. Settings stores a flag in AppSettings, opens SettingActivity and then dismisses the
 * dialog.
 */
package app.ads;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.melrinor.flashlight.activity.SettingActivity;
import com.bright.flashlight.free.R;

public class GuideDialog extends DialogFragment {

    private View rootView;
    private TextView closeView;
    private TextView settingsView;

    private void findViews() {
        closeView = (TextView) rootView.findViewById(R.id.pe);
        // Both lookups need rootView, so this runs only after the inflate in onCreateView.
        settingsView = (TextView) rootView.findViewById(R.id.g_);
    }

    private void setListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        settingsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Written before the activity is launched, so the stored value is already in place
                // when SettingActivity starts.
                AppSettings.getInstance().setFlag9(true);
                // The fragment's startActivity launches through the hosting activity, so this
                // intent needs no new-task flag; the application context is used only to build it.
                startActivity(new Intent(AppContextHolder2.getAppContext(), SettingActivity.class));
                // Dismissed after the launch, so the guide does not stay open over the host.
                dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Has to precede content being set on the dialog window, which DialogFragment does after
        // this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        rootView = inflater.inflate(R.layout.d3, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        findViews();
        setListeners();
        return rootView;
    }

}
