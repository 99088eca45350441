/*
 * Only NewbieGuideBuilder.create makes one, through the package-private constructor, and the
 * builder's fields are read when show runs. show adds a full-screen overlay to the activity's
 * content view and places the component's view under the target. dismiss detaches the overlay, and
 * the overlay field tracks the one currently shown.
 */
package ext.guide.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A newbie guide shown over an activity's content; a tap on the overlay closes it.
 */
public class NewbieGuide {
    private final NewbieGuideBuilder builder;
    private FrameLayout overlay;

    NewbieGuide(NewbieGuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        overlay = new FrameLayout(activity);
        // Alpha is 0 to 255 over black; the default 150 darkens the screen by about 59%.
        overlay.setBackgroundColor(builder.overlay ? Color.argb(builder.alpha, 0, 0, 0) : Color.TRANSPARENT);
        overlay.setOnClickListener(v -> dismiss());
        if (builder.component != null) {
            View text = builder.component.getView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            if (builder.target != null) {
                int[] location = new int[2];
                builder.target.getLocationInWindow(location);
                // The text's top goes padding pixels below the target's bottom edge. For example,
                // a target at y=200 with height 80 and padding 16 gives topMargin 296. Without a
                // target the text stays at top centre.
                params.topMargin = location[1] + builder.target.getHeight() + builder.padding;
            }
            overlay.addView(text, params);
        }
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        // With this guard, a dismiss before show or a repeated dismiss does nothing, so onDismiss
        // fires once per overlay removed.
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay = null;
            if (builder.listener != null) {
                builder.listener.onDismiss();
            }
        }
    }
}
