// Part of the stand-in for the Kotlin Android Extensions synthetic properties of layout
// activity_bless_detail (see ActivityBlessDetail.kt).
package kotlinx.android.synthetic.main.activity_bless_detail;

import android.app.Activity;
import android.view.View;

/** Looks a view up without a nullability annotation, so Kotlin sees a platform type, as the plugin gave. */
final class ViewFinder {
    private ViewFinder() {
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
}
