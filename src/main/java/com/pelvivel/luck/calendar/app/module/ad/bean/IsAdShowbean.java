package com.pelvivel.luck.calendar.app.module.ad.bean;

/**
 * A frequency check's answer: may the position's ad show now.
 */
public class IsAdShowbean {
    public String adPostion;
    public SpreadingParameter spreadingParameter;
    public boolean isShow;

    public IsAdShowbean(String adPostion, SpreadingParameter spreadingParameter, boolean isShow) {
        this.adPostion = adPostion;
        this.spreadingParameter = spreadingParameter;
        this.isShow = isShow;
    }
}
