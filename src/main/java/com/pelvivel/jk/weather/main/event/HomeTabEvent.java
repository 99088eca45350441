package com.pelvivel.jk.weather.main.event;

/**
 * Asks the main screen for a tab; index 0 is the weather tab.
 */
public class HomeTabEvent {
    public final int index;

    public HomeTabEvent(int index) {
        this.index = index;
    }
}
