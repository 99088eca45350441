package com.pelvivel.luck.calendar.app.refactory.ad;

import android.text.TextUtils;

import com.pelvivel.niuburied.BuriedPointClick;

/**
 * Reports ad events of the home page's ad cards (a closed card, ...).
 */
public class AdEventReporter {
    public static void report(String type, String position) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        BuriedPointClick.click("广告_" + type, TextUtils.isEmpty(position) ? "calendar" : position);
    }
}
