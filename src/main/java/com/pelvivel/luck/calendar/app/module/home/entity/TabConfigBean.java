/*
 * Holds the video tab's settings. createDefault gives a tab titled 视频 with open false, which
 * MainActivity's check reads as no video tab.
 */
package com.pelvivel.luck.calendar.app.module.home.entity;

/**
 * Tab config answer: the video tab module.
 */
public class TabConfigBean {
    private TabInfoBean videoModule;

    public static TabConfigBean createDefault() {
        TabConfigBean bean = new TabConfigBean();
        bean.videoModule = new TabInfoBean("视频", false);
        return bean;
    }

    public TabInfoBean getVideoModule() {
        return videoModule;
    }
}
