package com.pelvivel.jk.weather.constant;

public class Constants {
    /** The server's clock (epoch ms) from the last response's Date header; 0 before any. */
    public static long SERVER_TIME;
}
