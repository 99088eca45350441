package com.pelvivel.jk.weather.main.event;

/** Event bus message (by type) to the weather tab. */
public class ExitEvent {
}
