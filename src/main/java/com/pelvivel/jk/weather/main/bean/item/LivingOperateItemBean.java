package com.pelvivel.jk.weather.main.bean.item;

/**
 * The operation card under the living index card.
 */
public class LivingOperateItemBean extends CommItemBean {

    @Override
    public int getViewType() {
        return 8;
    }
}
