/*
 * Makes the given view clickable again when run. The take-photo flow passes it as the exception
 * runnable of the camera permission request.
 */
package com.pelvivel.luck.calendar.app.toolsnew.ghjz;

import android.view.View;

public class EnableClickTask implements Runnable {

    public final TakePhotoClickListener clickListener;
    public final View view;

    public EnableClickTask(TakePhotoClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.view = view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
