package com.pelvivel.luck.calendar.app.module.bless.utils;

import com.pelvivel.niuburied.BuriedPointClick;

/**
 * Click statistics of the bless (qifu) page.
 */
public class BlessStatLogger {
    public static final String PAGE_ID = "qifu";

    public static void logClick(String name) {
        BuriedPointClick.click(name, PAGE_ID);
    }
}
