package com.pelvivel.jk.weather.main.bean;

import java.io.Serializable;

/**
 * One living index of a city (dressing, car washing, ...): its type names the icon.
 */
public class LivingEntity implements Serializable {
    public String type;
    public String name;
    public String brief;
    public String details;
}
