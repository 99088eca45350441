package com.pelvivel.jk.weather.main.event;

/**
 * The home tab shows or hides its news.
 */
public class HomeIsShowInfoEvent {
}
