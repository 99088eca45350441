/*
 * Holds the 72-hour card's data: the full hourly list, a separate 24-hour list and the area; view
 * type 2 selects Hours72ItemHolder.
 */
package com.pelvivel.jk.weather.main.bean.item;

import com.pelvivel.jk.weather.main.bean.Hours72Bean;

import java.util.ArrayList;

/**
 * The 72-hour forecast card of a city.
 */
public class Hours72ItemBean extends CommItemBean {
    public String areaCode;
    public ArrayList<Hours72Bean.HoursEntity> hour72Data;
    public ArrayList<Hours72Bean.HoursEntity> hour24Data;

    @Override
    public int getViewType() {
        return 2;
    }
}
