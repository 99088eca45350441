package com.pelvivel.jk.weather.constant;

/** How the weather tab was opened. */
public enum FromType {
    cold_flash, push
}
