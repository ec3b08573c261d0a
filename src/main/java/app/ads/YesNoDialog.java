/*
 * Asks a yes or no question in a full-screen dialog and reports the answer when the dialog closes.
 * Each button sets answer and dismisses. onDismiss hands answer to the listener, if one is set.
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
import android.widget.TextView;

import com.bright.flashlight.free.R;

public class YesNoDialog extends DialogFragment {

    private View rootView;
    private TextView noButton;
    private TextView yesButton;
    /**
     * False for a new instance. Closing by back or an outside tap leaves whatever value it already
     * holds.
     */
    private boolean answer;
    private ResultListener listener;

    private void findViews() {
        noButton = (TextView) rootView.findViewById(R.id.ke);
        yesButton = (TextView) rootView.findViewById(R.id.f8);
    }

    private void setListeners() {
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set explicitly so that a no click reports false even if an earlier yes on the
                // same instance had set it to true.
                answer = false;
                dismiss();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before dismiss, so onDismiss reads true.
                answer = true;
                dismiss();
            }
        });
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        rootView = inflater.inflate(R.layout.c4, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        findViews();
        setListeners();
        return rootView;
    }

    /**
     * Runs on every dismissal path, so a set listener gets one result each time the dialog closes;
     * with no listener the answer is dropped.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onResult(answer);
        }
    }

    public interface ResultListener {
        void onResult(boolean yes);
    }

}
