/*
 * Wraps one AlertDialog behind a small API. The Builder forwards a custom title, a single-choice
 * list and a content layout to an AlertDialog.Builder made with the given theme, and create passes
 * the built dialog to the package-private constructor. Callers then show or dismiss that dialog,
 * look up its views and attach show or dismiss listeners to it.
 */
package swipe;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

/**
 * The dialogs of the swipe settings: an AlertDialog in one of the swipe dialog styles.
 */
public class SwipeDialog {
    private final AlertDialog dialog;

    /**
     * Package-private, so callers outside the package get instances only from Builder.create.
     */
    SwipeDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Views of the content; there only once the dialog is shown. */
    public View findViewById(int id) {
        return dialog.findViewById(id);
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public static class Builder {
        private final AlertDialog.Builder builder;

        /**
         * The theme id picks the dialog style. Context and theme go unchanged to
         * AlertDialog.Builder.
         */
        public Builder(Context context, int theme) {
            builder = new AlertDialog.Builder(context, theme);
        }

        public Builder setCustomTitle(View title) {
            builder.setCustomTitle(title);
            return this;
        }

        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(adapter, checkedItem, listener);
            return this;
        }

        public Builder setView(int layoutResId) {
            builder.setView(layoutResId);
            return this;
        }

        public SwipeDialog create() {
            return new SwipeDialog(builder.create());
        }
    }
}
