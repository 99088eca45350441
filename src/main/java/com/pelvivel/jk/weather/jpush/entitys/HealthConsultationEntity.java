package com.pelvivel.jk.weather.jpush.entitys;

/** The pushData of a health push: the page to open. */
public class HealthConsultationEntity {
    public String title;
    public String url;
}
