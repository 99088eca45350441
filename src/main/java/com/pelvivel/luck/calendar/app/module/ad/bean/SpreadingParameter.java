package com.pelvivel.luck.calendar.app.module.ad.bean;

/**
 * Extra parameters a frequency check carries through to its answer.
 */
public class SpreadingParameter {
}
