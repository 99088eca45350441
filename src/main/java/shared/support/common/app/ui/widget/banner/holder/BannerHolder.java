package shared.support.common.app.ui.widget.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds the page of a banner for one item.
 */
public interface BannerHolder<T> {
    View createView(Context context, int position, T data);
}
