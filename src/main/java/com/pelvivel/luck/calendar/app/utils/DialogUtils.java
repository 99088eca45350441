package com.pelvivel.luck.calendar.app.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * Plain dialogs of the app.
 */
public class DialogUtils {

    /**
     * A dialog with a title, an optional message and two buttons; each button closes it and tells
     * the listener which one was pressed.
     */
    public static AlertDialog showRandLDialog(Activity activity, String title, String msg, String leftText,
                                              String rightText, DialogRigthAndLeftInterface listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setNegativeButton(leftText, (dialog, which) -> {
                    if (listener != null) {
                        listener.onclickLeft();
                    }
                })
                .setPositiveButton(rightText, (dialog, which) -> {
                    if (listener != null) {
                        listener.onclickRight();
                    }
                });
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        return builder.show();
    }

    public interface DialogRigthAndLeftInterface {
        void onclickLeft();

        void onclickRight();
    }
}
