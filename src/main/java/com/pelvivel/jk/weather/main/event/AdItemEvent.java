package com.pelvivel.jk.weather.main.event;

/** The weather pages' scroll state, for the ads in them. */
public class AdItemEvent {
    private final int state;

    public AdItemEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
