/*
 * Wraps an inflated layout in a title-less dialog centred in its window, optionally without the
 * dimmed backdrop. The constructor does all window setup, so later calls only adjust cancelling,
 * the window token or views inside the content. The back key obeys both the cancelable flag and a
 * key listener that reads backCancelable on every key event.
 */
package com.pelvivel.jk.weather.modules.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog in the middle of the screen showing one layout.
 */
public class BaseCenterDialog extends Dialog {
    private final Dialog dialog;
    private final View contentView;
    private boolean backCancelable = true;

    public BaseCenterDialog(Activity activity, int layoutRes, boolean dimBehind) {
        super(activity);
        dialog = this;
        // Android requires window features to be requested before setContentView, so this call has
        // to stay ahead of it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = activity.getLayoutInflater().inflate(layoutRes, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            if (!dimBehind) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        // Returning true consumes the back key, so while backCancelable is false a back press
        // never reaches the dialog's own cancel handling.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && !backCancelable);
    }

    public void setCanceledOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Shows the dialog with the given window's token.
     */
    public void attachWindow(Window window) {
        Window own = dialog.getWindow();
        if (own != null && window != null) {
            WindowManager.LayoutParams params = own.getAttributes();
            // The dialog's window takes the given window's decor view token; nothing changes when
            // either window is null.
            params.token = window.getDecorView().getWindowToken();
            own.setAttributes(params);
        }
    }

    public void setBackCancelable(boolean cancelable) {
        backCancelable = cancelable;
        dialog.setCancelable(cancelable);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    public void setViewClickListener(int id, View.OnClickListener listener) {
        View view = contentView.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

}
