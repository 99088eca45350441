/*
 * Receives each angle that ProtractorView reports, derives its supplement as 180 minus the angle,
 * and passes both to an AngleUpdateTask run through BackgroundThreads.runOnMainThread, which
 * writes them into the two text views.
 */
package com.pelvivel.luck.calendar.app.toolsnew.ghjz;

import app.config.BackgroundThreads;

public class AngleListener implements ProtractorView.AngleChangeListener {

    public final ProtractorActivity activity;
    public final AngleTextView degView;
    public final AngleTextView radView;

    public AngleListener(ProtractorActivity activity, AngleTextView degView, AngleTextView radView) {
        this.activity = activity;
        this.degView = degView;
        this.radView = radView;
    }

    @Override
    public void onAngleChanged(double degrees) {
        double supplement = 180 - degrees;
        BackgroundThreads.runOnMainThread(new AngleUpdateTask(this, degrees, supplement));
    }
}
