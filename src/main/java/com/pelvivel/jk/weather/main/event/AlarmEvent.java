package com.pelvivel.jk.weather.main.event;

/**
 * The minute-rain alarm went off: the position city asks for its minute rain again.
 */
public class AlarmEvent {
}
