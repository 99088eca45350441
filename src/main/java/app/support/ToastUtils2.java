package app.support;

import android.widget.Toast;

/**
 * Shows a toast built by the caller.
 */
public class ToastUtils2 {

    public static void show(Toast toast) {
        toast.show();
    }
}
