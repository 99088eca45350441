/*
 * Runs once camera permission is available. It relabels the button with lockPhotoText and asks the
 * activity to start the camera preview, which also re-enables the button.
 */
package com.pelvivel.luck.calendar.app.toolsnew.ghjz;

public class RestorePreviewTask implements Runnable {

    public final TakePhotoClickListener clickListener;
    public final AngleTextView textView;

    public RestorePreviewTask(TakePhotoClickListener clickListener, AngleTextView textView) {
        this.clickListener = clickListener;
        this.textView = textView;
    }

    @Override
    public void run() {
        textView.setText(clickListener.lockPhotoText);
        clickListener.activity.startPreview(clickListener.group, textView);
    }
}
