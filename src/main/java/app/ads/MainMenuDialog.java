/*
 * Shows a full-screen menu dialog with up to four entries that each open an activity, plus a close
 * entry. findViews also decides whether the lock entry is shown: it is hidden when LockSdk reports
 * the overlay as enabled. Each entry builds its intent with the application context, adds the
 * new-task flag, starts the activity and then dismisses the menu. The close entry only dismisses.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrinor.flashlight.activity.CallSelectActivity;
import com.melrinor.flashlight.activity.LockSettingActivity;
import com.melrinor.flashlight.activity.NotificationActivity;
import com.melrinor.flashlight.activity.SettingActivity;
import com.bright.flashlight.free.R;

public class MainMenuDialog extends DialogFragment {

    private View rootView;
    private LinearLayout callLayout;
    private LinearLayout notifyLayout;
    private LinearLayout settingLayout;
    private LinearLayout lockLayout;
    private TextView closeView;

    private void findViews() {
        callLayout = (LinearLayout) rootView.findViewById(R.id.ks);
        notifyLayout = (LinearLayout) rootView.findViewById(R.id.kt);
        settingLayout = (LinearLayout) rootView.findViewById(R.id.ku);
        lockLayout = (LinearLayout) rootView.findViewById(R.id.kv);
        // Checked once, when the view is built. If the overlay state changes while the menu is
        // open, the row's visibility is not updated.
        if (LockSdk.getInstance().isOverlayEnabled()) {
            lockLayout.setVisibility(View.GONE);
        } else {
            lockLayout.setVisibility(View.VISIBLE);
        }
        // Looked up after the lock check, but before setListeners, which dereferences it.
        closeView = (TextView) rootView.findViewById(R.id.kw);
    }

    private void setListeners() {
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from the application context rather than an activity, so
                // FLAG_ACTIVITY_NEW_TASK is needed; without it the platform can reject the launch.
                Intent intent = new Intent(AppContextHolder2.getAppContext(), CallSelectActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder2.getAppContext().startActivity(intent);
                // Dismissed after the launch so the menu does not remain on top when the user
                // comes back.
                dismiss();
            }
        });

        notifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same launch pattern as the call entry: application context, new-task flag, then
                // dismiss.
                Intent intent = new Intent(AppContextHolder2.getAppContext(), NotificationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder2.getAppContext().startActivity(intent);
                dismiss();
            }
        });

        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike GuideDialog, this opens SettingActivity without writing any flag to
                // AppSettings first.
                Intent intent = new Intent(AppContextHolder2.getAppContext(), SettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder2.getAppContext().startActivity(intent);
                dismiss();
            }
        });

        // Only reachable while the row is visible, that is, when LockSdk reported the overlay as
        // not enabled at build time.
        lockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launched like the other entries, with the new-task flag because the context is
                // the application.
                Intent intent = new Intent(AppContextHolder2.getAppContext(), LockSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder2.getAppContext().startActivity(intent);
                dismiss();
            }
        });

        // Closes the menu without starting anything.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before content is set on the dialog window, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        rootView = inflater.inflate(R.layout.bt, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        // MATCH_PARENT makes the window fill the screen, so the colored background covers
        // everything behind the menu.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // findViews must come first, because setListeners dereferences every view field it fills.
        findViews();
        setListeners();
        return rootView;
    }

}
