package sdk.weather.app.main.home.anim;

import android.content.Context;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/**
 * Plays one looping Lottie animation from the assets in the weather tab's top layer.
 */
public class LottieBgHelper {
    protected final LottieAnimationView view;

    public LottieBgHelper(LottieAnimationView view) {
        this.view = view;
    }

    /** Plays the asset (a Lottie JSON in the assets) over and over. */
    public void playAnimation(Context context, Object listener, String assetName) {
        if (view == null || TextUtils.isEmpty(assetName)) {
            return;
        }
        view.setAnimation(assetName);
        view.setRepeatCount(LottieDrawable.INFINITE);
        view.playAnimation();
    }

    public void pauseAnimation() {
        if (view != null) {
            view.pauseAnimation();
        }
    }

    public void resumeAnimation() {
        if (view != null && view.getComposition() != null) {
            view.resumeAnimation();
        }
    }

    public void cancelAnimation() {
        if (view != null) {
            view.cancelAnimation();
        }
    }

    public void release() {
        if (view != null) {
            view.cancelAnimation();
            view.setImageDrawable(null);
        }
    }
}
