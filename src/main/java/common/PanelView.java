package common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.ads.FlashlightController;
import app.ads.ObservableBinder;
import ui.panel.PanelContainer;

/**
 * The torch panel of the swipe overlay: shown while the torch is on; a tap on it turns the torch
 * off and takes it away. getState tells observers the torch state after each change.
 */
public class PanelView extends TextView {

    /** Emits the torch state; its current value is read from the controller. */
    public static class State extends ObservableBinder.Observable<FlashlightController.State> {
        @Override
        public FlashlightController.State getValue() {
            FlashlightController.State state = new FlashlightController.State();
            state.isOn = FlashlightController.getInstance().isOn();
            return state;
        }

        void changed() {
            notifyChanged(getValue());
        }
    }

    private final State state = new State();

    public PanelView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setText("FLASHLIGHT ON - TAP TO TURN OFF");
        setTextColor(Color.BLACK);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setGravity(Gravity.CENTER);
        int padding = Math.round(16 * density);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xfffff59d);
        background.setCornerRadius(12 * density);
        setBackground(background);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParent() instanceof PanelContainer) {
                    ((PanelContainer) getParent()).detach();
                }
            }
        });
    }

    /** Turns the torch on; false when it could not be. */
    public boolean prepare() {
        boolean on = FlashlightController.getInstance().turnOnFlash();
        state.changed();
        return on;
    }

    /** Turns the torch off. */
    public void release() {
        FlashlightController.getInstance().turnOffFlash();
        state.changed();
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    public State getState() {
        return state;
    }
}
