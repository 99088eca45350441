package com.pelvivel.luck.calendar.app.app.config;

import java.util.Arrays;
import java.util.List;

/**
 * Position codes of the bless (qifu) page's operation slots: the mascots (吉物) and the four
 * dispel-doubts (测算) groups.
 */
public class OperationConstants {
    public static final String PAGE_QIFU = "qifu";

    public static List<String> getCalendarMascot() {
        return Arrays.asList("qifu_jiwu_1", "qifu_jiwu_2", "qifu_jiwu_3");
    }

    public static List<String> getDispelDoubtsQinggan() {
        return Arrays.asList("qifu_qinggan_1", "qifu_qinggan_2");
    }

    public static List<String> getDispelDoubtsShiye() {
        return Arrays.asList("qifu_shiye_1", "qifu_shiye_2");
    }

    public static List<String> getDispelDoubtsMingyue() {
        return Arrays.asList("qifu_mingyue_1", "qifu_mingyue_2");
    }

    public static List<String> getDispelDoubtsJiemi() {
        return Arrays.asList("qifu_jiemi_1", "qifu_jiemi_2");
    }
}
