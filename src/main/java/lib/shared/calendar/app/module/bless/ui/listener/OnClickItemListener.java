/*
 * Receives the tapped row's config entity together with its position in the list.
 */
package lib.shared.calendar.app.module.bless.ui.listener;

import com.pelvivel.luck.calendar.app.module.bless.entity.VowConfigItemEntity;

/**
 * A lamp duration row tapped.
 */
public interface OnClickItemListener {
    void onClickItem(VowConfigItemEntity entity, int position);
}
