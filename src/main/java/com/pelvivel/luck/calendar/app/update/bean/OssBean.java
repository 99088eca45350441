package com.pelvivel.luck.calendar.app.update.bean;

/**
 * The upload token answer of /v1/oss/token; no field is read by the app.
 */
public class OssBean {
}
