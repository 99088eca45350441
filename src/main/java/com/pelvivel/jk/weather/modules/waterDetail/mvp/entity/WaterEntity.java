package com.pelvivel.jk.weather.modules.waterDetail.mvp.entity;

import java.io.Serializable;

/**
 * The minute-by-minute rain of a position.
 */
public class WaterEntity implements Serializable {
    public boolean isFirst;
    public String description;

    public String getDescription() {
        return description;
    }
}
