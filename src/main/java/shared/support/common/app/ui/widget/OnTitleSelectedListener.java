package shared.support.common.app.ui.widget;

import android.view.View;

/**
 * Told when a tab title becomes the selected one.
 */
public interface OnTitleSelectedListener {
    void onSelected(View view, int index, int totalCount);
}
