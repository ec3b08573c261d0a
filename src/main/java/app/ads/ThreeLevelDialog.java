/*
 * Lets the user pick one of three option keys in a full-screen dialog and stores the choice as the
 * secondary name in AppSettings. findViews loads the stored value and marks its row. Row clicks
 * only change selectedValue and redraw the marks. Clicking the close view saves and dismisses.
 * onDismiss notifies the listener after every dismissal, whether or not anything was saved.
 */
package app.ads;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bright.flashlight.free.R;

public class ThreeLevelDialog extends DialogFragment {

    private View rootView;
    private LinearLayout option1Layout;
    private ImageView option1Check;
    private LinearLayout option2Layout;
    private ImageView option2Check;
    private LinearLayout option3Layout;
    private ImageView option3Check;
    private TextView closeView;

    /**
     * Pending choice: starts as the stored secondary name and becomes keyName06, keyName07 or
     * keyName08 after a row click. It reaches AppSettings only through the close click.
     */
    private String selectedValue;
    private OnPickedListener listener;

    private void findViews() {
        option1Layout = (LinearLayout) rootView.findViewById(R.id.lw);
        option1Check = (ImageView) rootView.findViewById(R.id.lx);
        option2Layout = (LinearLayout) rootView.findViewById(R.id.ly);
        option2Check = (ImageView) rootView.findViewById(R.id.lz);
        option3Layout = (LinearLayout) rootView.findViewById(R.id.m0);
        option3Check = (ImageView) rootView.findViewById(R.id.m1);
        closeView = (TextView) rootView.findViewById(R.id.kb);

        // Loaded before updateChecks, so the opening marks reflect the saved setting.
        selectedValue = AppSettings.getInstance().getSecondaryName();
        updateChecks(selectedValue);
    }

    /**
     * Marks one row with gw and the rest with gv. Only keyName06 and keyName07 are compared.
     * keyName08, and any value that matches neither, falls into the last branch and marks row
     * three. For example, a stored keyName07 marks row two, and an unrecognised string marks row
     * three.
     */
    private void updateChecks(String selected) {
        if (selected.equals(ProtocolKeys.keyName06)) {
            option1Check.setImageResource(R.drawable.gw);
            option2Check.setImageResource(R.drawable.gv);
            option3Check.setImageResource(R.drawable.gv);
        } else if (selected.equals(ProtocolKeys.keyName07)) {
            option1Check.setImageResource(R.drawable.gv);
            option2Check.setImageResource(R.drawable.gw);
            option3Check.setImageResource(R.drawable.gv);
        } else {
            option1Check.setImageResource(R.drawable.gv);
            option2Check.setImageResource(R.drawable.gv);
            option3Check.setImageResource(R.drawable.gw);
        }
    }

    private void setListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved before dismiss, so a listener reading AppSettings in onPicked gets the new
                // value.
                AppSettings.getInstance().setSecondaryName(selectedValue);
                dismiss();
            }
        });

        // Row clicks do not save or dismiss; they only update the pending value and the marks.
        option1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedValue = ProtocolKeys.keyName06;
                updateChecks(selectedValue);
            }
        });

        option2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedValue = ProtocolKeys.keyName07;
                updateChecks(selectedValue);
            }
        });

        option3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not tested by updateChecks; row three is marked here through the final else
                // branch.
                selectedValue = ProtocolKeys.keyName08;
                updateChecks(selectedValue);
            }
        });
    }

    /**
     * The listener must be set before the dialog is dismissed; with no listener, dismissal reports
     * nothing.
     */
    public void setListener(OnPickedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        rootView = inflater.inflate(R.layout.c3, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        findViews();
        setListeners();
        return rootView;
    }

    /**
     * Runs for every dismissal, including back or an outside tap, where selectedValue was not
     * saved, so onPicked alone does not show whether the setting changed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onPicked();
        }
    }

    /**
     * Declared separately from ThreePickerDialog's interface of the same name, so a listener for
     * one dialog does not fit the other.
     */
    public interface OnPickedListener {
        void onPicked();
    }

}
