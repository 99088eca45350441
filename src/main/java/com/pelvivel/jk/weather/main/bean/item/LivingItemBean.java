/*
 * Holds the living index card's data, view type 6; MultiTypeAdapter.updateOperation replaces its
 * operation list and redraws the card.
 */
package com.pelvivel.jk.weather.main.bean.item;

import com.pelvivel.jk.weather.main.bean.LivingEntity;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

import java.util.List;

/**
 * The living index card of a city.
 */
public class LivingItemBean extends CommItemBean {
    public List<OperationBean> operation;
    public List<LivingEntity> livingList;

    @Override
    public int getViewType() {
        return 6;
    }
}
