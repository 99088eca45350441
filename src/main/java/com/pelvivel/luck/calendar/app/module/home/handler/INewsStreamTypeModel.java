package com.pelvivel.luck.calendar.app.module.home.handler;

/**
 * A model through which the news stream types are loaded.
 */
public interface INewsStreamTypeModel {
}
