package com.pelvivel.luck.calendar.app.module.interfaces;

import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;

/**
 * Hears each card of a list when it comes on screen (exposure reporting).
 */
public interface RecyclerViewItemShowCallBack<T> {
    void itemShowCallBack(BaseViewHolder<T> holder);
}
