/*
 * Shows a full-screen dialog with a single button and reports, when it closes, whether that button
 * was pressed. The click sets confirmed and dismisses. Any other way of closing, such as back or a
 * tap outside, leaves confirmed as it was. onDismiss then hands the flag to the listener given
 * through setListener, if there is one.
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

public class ConfirmDialog extends DialogFragment {

    private View rootView;
    private TextView closeButton;
    /**
     * Starts false; only the button click sets it, and nothing in this class sets it back to
     * false.
     */
    private boolean confirmed;
    private ResultListener listener;

    private void findViews() {
        closeButton = (TextView) rootView.findViewById(R.id.kb);
    }

    private void setListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmed = true;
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
        rootView = inflater.inflate(R.layout.bp, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        findViews();
        setListeners();
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDismiss runs on every dismissal path, so a set listener gets one result per dismissal;
        // with no listener the result is dropped.
        if (listener != null) {
            listener.onResult(confirmed);
        }
    }

    public interface ResultListener {
        void onResult(boolean isConfirmed);
    }

}
