package app.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import lib.common.core.utils.Logger;

/**
 * ViewFadeHelper View Fade辅助类
 *
 * 封装View的淡入淡出动画操作
 *
 */

public class ViewFadeHelper {

    public ObjectAnimator fadeOutAnimator = null;
    public ObjectAnimator fadeInAnimator = null;

    /**
     * 执行View之间的Fade淡入淡出动画
     */
    public void crossFade(final View fadeOutView, View fadeInView, long sleepTime) {
        // Both animators are replaced on every call, so cancelAnimations reaches only the latest
        // pair. That pair is cancelled first, so its fade-out cannot later hide the view faded in
        // now; the view is shown after the cancel, which may have hidden it.
        cancelAnimations();
        fadeInView.setVisibility(View.VISIBLE);
        fadeOutAnimator = ObjectAnimator.ofFloat(fadeOutView, "alpha", 1.0f, 0.0f);
        fadeInAnimator = ObjectAnimator.ofFloat(fadeInView, "alpha", 0.0f, 1.0f);

        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // onAnimationEnd also runs after cancel, so a cancelled fade-out still hides the
                // view.
                if (fadeOutView != null) {
                    fadeOutView.setVisibility(View.GONE);
                }
Logger.d("dkk","======>>>>> 上一次动画执行完成");

            }
        });

        // Both start together: fade-in finishes after 500 ms while fade-out runs to 1500 ms.
        fadeOutAnimator.setDuration(1500).start();
        fadeInAnimator.setDuration(500).start();

    }

    /**
     * 取消淡入淡出动画
     */
    public void cancelAnimations() {
        if (fadeOutAnimator != null)
            fadeOutAnimator.cancel();
        if (fadeInAnimator != null)
            fadeInAnimator.cancel();
    }
}
