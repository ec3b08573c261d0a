/*
 * Builds the confirmation dialog once, in the constructor, so show only displays it.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks whether to turn the call-end popup off. Confirming turns it off through CallEndSdk and
 * closes the popup.
 */
public class DisableDialog {
    private final AlertDialog dialog;

    public DisableDialog(final Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(activity.getString(ResIds.ResString.call_end_disable_message))
                .setPositiveButton(ResIds.ResString.call_end_disable, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The feature is turned off before finish, so the choice is stored as the
                        // popup closes. Cancel has no listener and only dismisses the dialog.
                        CallEndSdk.getInstance().setUsingCallEnd(false);
                        activity.finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
