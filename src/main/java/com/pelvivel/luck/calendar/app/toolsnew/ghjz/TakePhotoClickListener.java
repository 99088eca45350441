/*
 * Toggles the take-photo button between a live preview and a focused, stopped preview. The branch
 * is chosen by comparing the button's current label with takePhotoText.
 */
package com.pelvivel.luck.calendar.app.toolsnew.ghjz;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelvivel.luck.calendar.app.R;

public class TakePhotoClickListener implements View.OnClickListener {
    public final ProtractorActivity activity;
    public final String takePhotoText;
    public final String lockPhotoText;
    public final ViewGroup group;

    public TakePhotoClickListener(ProtractorActivity activity, String takePhotoText,
                                  String lockPhotoText, ViewGroup group) {
        this.activity = activity;
        this.takePhotoText = takePhotoText;
        this.lockPhotoText = lockPhotoText;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.take_photo) {
            // Clicking stays blocked until a callback re-enables it: RestorePreviewTask or
            // EnableClickTask after the permission step, or autoFocusAndEnable in the other
            // branch.
            v.setClickable(false);
            // The cast requires the take_photo view to be an AngleTextView.
            final AngleTextView textView = (AngleTextView) v;
            CharSequence text = textView.getText();
            // Any label other than takePhotoText, lockPhotoText included, takes the branch that
            // focuses and stops the preview.
            boolean isTakePhotoMode = TextUtils.equals(text.toString(), takePhotoText);
            if (isTakePhotoMode) {
                activity.requestCameraPermission(new RestorePreviewTask(this, textView),
                        new EnableClickTask(this, v));
            } else {
                textView.setText(takePhotoText);
                activity.autoFocusAndEnable(textView);
            }
        }
    }
}
