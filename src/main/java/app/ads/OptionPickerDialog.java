/*
 * Lets the user pick one of four option keys in a full-screen dialog and stores the choice in
 * AppSettings. findViews reads the stored value and marks the matching row. A row click only
 * changes selectedValue and redraws the marks. The value is written back only when the close view
 * is clicked. onDismiss notifies the listener after any dismissal, whether or not anything was
 * saved.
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

public class OptionPickerDialog extends DialogFragment {

    private View rootView;
    private LinearLayout option1Layout;
    private ImageView option1Check;
    private LinearLayout option2Layout;
    private ImageView option2Check;
    private LinearLayout option3Layout;
    private ImageView option3Check;
    private LinearLayout option4Layout;
    private ImageView option4Check;
    private TextView closeView;

    /**
     * Pending choice: it starts as the stored value and holds one of the four keys after any row
     * click. It is not saved until the close view is clicked.
     */
    private String selectedValue;
    private OnSelectedListener listener;

    private void findViews() {
        option1Layout = (LinearLayout) rootView.findViewById(R.id.lh);
        option1Check = (ImageView) rootView.findViewById(R.id.li);
        option2Layout = (LinearLayout) rootView.findViewById(R.id.lj);
        option2Check = (ImageView) rootView.findViewById(R.id.lk);
        option3Layout = (LinearLayout) rootView.findViewById(R.id.lm);
        option3Check = (ImageView) rootView.findViewById(R.id.ln);
        option4Layout = (LinearLayout) rootView.findViewById(R.id.lo);
        option4Check = (ImageView) rootView.findViewById(R.id.lp);
        closeView = (TextView) rootView.findViewById(R.id.kb);

        // Read before updateChecks, so the marks match the saved setting when the dialog opens.
        selectedValue = AppSettings.getInstance().getQuaternaryName();
        updateChecks(selectedValue);
    }

    /**
     * Gives the selected row the gw drawable and every other row gv, so exactly one row is marked.
     * The value is compared with equals against three keys only. Anything else, including
     * keyName15 or a stored value that matches none of them, falls through to the fourth row. For
     * example, keyName13 marks row two, and an unrecognised string marks row four.
     */
    private void updateChecks(String selected) {
        if (selected.equals(ProtocolKeys.keyName12)) {
            option1Check.setImageResource(R.drawable.gw);
            option2Check.setImageResource(R.drawable.gv);
            option3Check.setImageResource(R.drawable.gv);
            option4Check.setImageResource(R.drawable.gv);
        } else if (selected.equals(ProtocolKeys.keyName13)) {
            option1Check.setImageResource(R.drawable.gv);
            option2Check.setImageResource(R.drawable.gw);
            option3Check.setImageResource(R.drawable.gv);
            option4Check.setImageResource(R.drawable.gv);
        } else if (selected.equals(ProtocolKeys.keyName14)) {
            option1Check.setImageResource(R.drawable.gv);
            option2Check.setImageResource(R.drawable.gv);
            option3Check.setImageResource(R.drawable.gw);
            option4Check.setImageResource(R.drawable.gv);
        } else {
            option1Check.setImageResource(R.drawable.gv);
            option2Check.setImageResource(R.drawable.gv);
            option3Check.setImageResource(R.drawable.gv);
            option4Check.setImageResource(R.drawable.gw);
        }
    }

    private void setListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved before dismiss, so a listener that reads AppSettings in onSelected sees
                // the new value.
                AppSettings.getInstance().setQuaternaryName(selectedValue);
                dismiss();
            }
        });

        // Row clicks neither save nor dismiss; they only change the pending choice and the marks.
        option1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedValue = ProtocolKeys.keyName12;
                updateChecks(selectedValue);
            }
        });

        option2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedValue = ProtocolKeys.keyName13;
                updateChecks(selectedValue);
            }
        });

        option3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedValue = ProtocolKeys.keyName14;
                updateChecks(selectedValue);
            }
        });

        option4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedValue = ProtocolKeys.keyName15;
                updateChecks(selectedValue);
            }
        });
    }

    /**
     * The listener must be set before the dialog is dismissed to be called; with no listener,
     * dismissal reports nothing.
     */
    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        rootView = inflater.inflate(R.layout.c1, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        findViews();
        setListeners();
        return rootView;
    }

    /**
     * Fires on every dismissal, including back or an outside tap, where selectedValue was never
     * saved, so onSelected cannot tell whether the setting changed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onSelected();
        }
    }

    /**
     * Carries no value; a listener that needs the choice has to read it from AppSettings.
     */
    public interface OnSelectedListener {
        void onSelected();
    }

}
