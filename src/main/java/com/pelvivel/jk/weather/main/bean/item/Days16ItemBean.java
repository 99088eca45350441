package com.pelvivel.jk.weather.main.bean.item;

import com.pelvivel.jk.weather.main.bean.Days16Bean;

import java.util.ArrayList;

/**
 * The 16-day forecast card of a city.
 */
public class Days16ItemBean extends CommItemBean {
    public String areaCode;
    public String cityName;
    public ArrayList<Days16Bean.DaysEntity> day16List;
    /** Today and tomorrow. */
    public ArrayList<Days16Bean.DaysEntity> day2List;
    /** Whether the card still has to draw this data. */
    public boolean refresh = true;

    @Override
    public int getViewType() {
        return 3;
    }
}
