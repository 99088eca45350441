/*
 * Holds at most one ProgressDialog: show closes any earlier dialog before opening a new one, and
 * dismiss clears the reference even when the dialog had already stopped showing.
 */
package common.weather.module.core.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A waiting dialog with a message.
 */
public class LoadingView {
    private ProgressDialog dialog;

    public void show(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
