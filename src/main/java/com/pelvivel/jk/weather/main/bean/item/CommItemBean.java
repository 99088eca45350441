package com.pelvivel.jk.weather.main.bean.item;

/**
 * One card of a city's weather page; its view type picks the card's holder.
 */
public abstract class CommItemBean {
    public abstract int getViewType();
}
