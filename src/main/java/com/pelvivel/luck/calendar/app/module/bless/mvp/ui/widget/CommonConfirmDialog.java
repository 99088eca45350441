/*
 * A dialog that shows one message with cancel and confirm buttons; the result listener, which can
 * be set at any time before the click, is called only on confirm.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pelvivel.luck.calendar.app.R;

/**
 * Asks the user to confirm; 确定 tells the listener, both buttons close the dialog.
 */
public class CommonConfirmDialog extends Dialog {
    private final String message;
    private ResultListener resultListener;

    public CommonConfirmDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bless_confirm);
        ((TextView) findViewById(R.id.tv_bless_confirm_message)).setText(message);
        findViewById(R.id.tv_bless_confirm_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_bless_confirm_ok).setOnClickListener(v -> {
            // Dismisses before calling back, so the listener can open another dialog or leave the
            // screen. With no listener, confirm acts just like cancel.
            dismiss();
            if (resultListener != null) {
                resultListener.onConfirm();
            }
        });
    }

    public interface ResultListener {
        void onConfirm();
    }
}
