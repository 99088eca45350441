/*
 * Writes one angle reading into the protractor's two labels: the angle in the deg_format string
 * and its supplement in the rad_format string. Both are rounded to two decimals by the activity's
 * degreeFormat, so for an angle of 36.87 the second label gets 143.13.
 */
package com.pelvivel.luck.calendar.app.toolsnew.ghjz;

import com.pelvivel.luck.calendar.app.R;

public class AngleUpdateTask implements Runnable {

    public final AngleListener listener;
    public final double degrees;
    public final double supplement;

    public AngleUpdateTask(AngleListener listener, double degrees, double supplement) {
        this.listener = listener;
        this.degrees = degrees;
        this.supplement = supplement;
    }

    @Override
    public void run() {
        listener.degView.setText(listener.activity.getString(R.string.deg_format,
                listener.activity.degreeFormat.format(degrees)));
        listener.radView.setText(listener.activity.getString(R.string.rad_format,
                listener.activity.degreeFormat.format(supplement)));
    }
}
