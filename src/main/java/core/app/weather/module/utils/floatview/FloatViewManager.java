package core.app.weather.module.utils.floatview;

import android.view.View;
import android.view.ViewGroup;

/**
 * A floating ad frame over a page: shows an ad view in it, hidden while the page scrolls.
 */
public class FloatViewManager {
    private final ViewGroup container;

    public FloatViewManager(ViewGroup container) {
        this.container = container;
    }

    public void showAdView(View adView) {
        if (container == null || adView == null) {
            return;
        }
        container.removeAllViews();
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }

    public void setVisible(boolean visible) {
        if (container != null && container.getChildCount() > 0) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
