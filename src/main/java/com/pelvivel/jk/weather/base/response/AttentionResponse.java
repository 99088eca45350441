package com.pelvivel.jk.weather.base.response;

/**
 * The attention cities' weather; {@link #today} is the encoded list of each city's day.
 */
public class AttentionResponse {
    public String today;
}
