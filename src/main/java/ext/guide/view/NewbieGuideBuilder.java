/*
 * Every setter returns this so calls can chain. create hands NewbieGuide the builder itself rather
 * than a copy, so changes made after create but before show still apply.
 */
package ext.guide.view;

import android.view.View;

import ext.weather.app.common.ui.guide.GuideStyle;

/**
 * Builds a newbie guide: a dimmed overlay with a hole over the target view and a text.
 */
public class NewbieGuideBuilder {
    View target;
    /**
     * By default the overlay is shown at alpha 150, and padding starts at 0, so the text sits
     * right at the target's bottom edge.
     */
    int alpha = 150;
    boolean overlay = true;
    int corner;
    int padding;
    OnGuideListener listener;
    GuideStyle component;

    public interface OnGuideListener {
        void onShown();

        void onDismiss();
    }

    public NewbieGuideBuilder setTargetView(View target) {
        this.target = target;
        return this;
    }

    public NewbieGuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public NewbieGuideBuilder setShowOverlay(boolean overlay) {
        this.overlay = overlay;
        return this;
    }

    public NewbieGuideBuilder setTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    public NewbieGuideBuilder setTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public NewbieGuideBuilder setOnGuideListener(OnGuideListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only one component is kept; a later call replaces the earlier one.
     */
    public NewbieGuideBuilder addComponent(GuideStyle component) {
        this.component = component;
        return this;
    }

    public NewbieGuide create() {
        return new NewbieGuide(this);
    }
}
