package com.pelvivel.jk.weather.config.bean;

/**
 * The weather app's remote configuration.
 */
public class ConfigEntity {
    /** The attributes of one configured item. */
    public static class AttributeMapBean {
    }
}
