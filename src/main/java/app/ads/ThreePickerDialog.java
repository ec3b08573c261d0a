/*
 * Lets the user pick one of three option keys in a full-screen dialog and stores the choice as the
 * tertiary name in AppSettings. findViews reads the stored value and marks its row. Each row click
 * only updates selectedValue and the marks. The close click saves the value and dismisses.
 * onDismiss calls the listener after every dismissal, saved or not.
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

public class ThreePickerDialog extends DialogFragment {

    private View rootView;
    private LinearLayout option1Layout;
    private ImageView option1Check;
    private LinearLayout option2Layout;
    private ImageView option2Check;
    private LinearLayout option3Layout;
    private ImageView option3Check;
    private TextView closeView;

    /**
     * Pending choice: begins as the stored tertiary name and becomes keyName09, keyName10 or
     * keyName11 after a row click. It is only saved by the close click.
     */
    private String selectedValue;
    private OnPickedListener listener;

    private void findViews() {
        option1Layout = (LinearLayout) rootView.findViewById(R.id.lq);
        option1Check = (ImageView) rootView.findViewById(R.id.lr);
        option2Layout = (LinearLayout) rootView.findViewById(R.id.ls);
        option2Check = (ImageView) rootView.findViewById(R.id.lt);
        option3Layout = (LinearLayout) rootView.findViewById(R.id.lu);
        option3Check = (ImageView) rootView.findViewById(R.id.lv);
        closeView = (TextView) rootView.findViewById(R.id.kb);

        // Read before updateChecks, so the dialog opens with the saved choice marked.
        selectedValue = AppSettings.getInstance().getTertiaryName();
        updateChecks(selectedValue);
    }

    /**
     * Puts gw on the selected row and gv on the others. Only keyName09 and keyName10 are checked.
     * keyName11, or any value matching neither, reaches the else branch and marks row three. For
     * example, a stored keyName09 marks row one, and an unrecognised string marks row three.
     */
    private void updateChecks(String selected) {
        if (selected.equals(ProtocolKeys.keyName09)) {
            option1Check.setImageResource(R.drawable.gw);
            option2Check.setImageResource(R.drawable.gv);
            option3Check.setImageResource(R.drawable.gv);
        } else if (selected.equals(ProtocolKeys.keyName10)) {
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
                // Saved before dismiss, so a listener that reads AppSettings in onPicked sees the
                // updated value.
                AppSettings.getInstance().setTertiaryName(selectedValue);
                dismiss();
            }
        });

        // Row clicks neither persist nor dismiss; they only move the mark.
        option1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedValue = ProtocolKeys.keyName09;
                updateChecks(selectedValue);
            }
        });

        option2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedValue = ProtocolKeys.keyName10;
                updateChecks(selectedValue);
            }
        });

        option3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not compared in updateChecks; row three gets its mark from the final else
                // branch.
                selectedValue = ProtocolKeys.keyName11;
                updateChecks(selectedValue);
            }
        });
    }

    /**
     * The listener must be set before dismissal to be called; with no listener, nothing is
     * reported.
     */
    public void setListener(OnPickedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        rootView = inflater.inflate(R.layout.c2, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        findViews();
        setListeners();
        return rootView;
    }

    /**
     * Called for every dismissal, including back or an outside tap that skipped the save, so
     * onPicked does not mean the value changed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onPicked();
        }
    }

    /**
     * Separate from ThreeLevelDialog's interface of the same name, so each dialog needs its own
     * listener type.
     */
    public interface OnPickedListener {
        void onPicked();
    }

}
