package com.pelvivel.jk.weather.main.bean;

/**
 * Asks the weather tab to change its background: animStatus 1 pauses, 2 plays.
 */
public class UpdateBgEntity {
    public int animStatus;
    public String areaCode;
    public String skycon;
    public boolean isCache;
    public boolean isPause;
}
