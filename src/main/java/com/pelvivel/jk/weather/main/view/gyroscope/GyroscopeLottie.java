package com.pelvivel.jk.weather.main.view.gyroscope;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The weather tab's background animation, shifted a little as the phone turns (gyroscope). Sunny
 * skies (isSun 2) move most, others (1) less, and unknown weather (0) stays still.
 */
public class GyroscopeLottie extends LottieAnimationView {
    private static final float MAX_SHIFT_DP = 12f;
    private int isSun;
    private float shiftX;
    private float shiftY;

    public GyroscopeLottie(Context context) {
        super(context);
    }

    public GyroscopeLottie(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsSun(int isSun) {
        this.isSun = isSun;
    }

    public int getIsSun() {
        return isSun;
    }

    /** Turn rates (rad/s) around the x and y axes; (0, 0) puts the view back. */
    public void onRotation(float rateX, float rateY) {
        float max = MAX_SHIFT_DP * getResources().getDisplayMetrics().density * isSun / 2f;
        if (rateX == 0 && rateY == 0) {
            shiftX = 0;
            shiftY = 0;
        } else {
            shiftX = Math.max(-max, Math.min(max, shiftX + rateY * 2));
            shiftY = Math.max(-max, Math.min(max, shiftY + rateX * 2));
        }
        setTranslationX(shiftX);
        setTranslationY(shiftY);
    }
}
