package shared.support.common.app.ui.widget;

import android.view.View;

/**
 * Told when a tab title stops being the selected one.
 */
public interface OnTitleDeselectedListener {
    void onDeselected(View view, int index, int totalCount);
}
