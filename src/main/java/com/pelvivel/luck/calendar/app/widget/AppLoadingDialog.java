package com.pelvivel.luck.calendar.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner shown over the screen while a request runs.
 */
public class AppLoadingDialog extends Dialog {
    public AppLoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
