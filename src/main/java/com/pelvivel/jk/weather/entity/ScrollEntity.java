package com.pelvivel.jk.weather.entity;

/** The weather page's scroll, as the alpha of the tab's mask layer. */
public class ScrollEntity {
    public float alpha;
}
