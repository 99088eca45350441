package com.pelvivel.luck.calendar.app.module.ad.listener;

import com.pelvivel.luck.calendar.app.module.ad.bean.SpreadingParameter;

public interface FrequencyCallBack {
    void needShow(String adPosition, SpreadingParameter spreadingParameter, boolean isShow);
}
