package com.pelvivel.luck.calendar.app.module.push;

import com.pelvivel.luck.calendar.app.utils.ChannelUtil;

/**
 * The JPush tag of this install: the channel.
 */
public class JpushConfig {
    public static String getTag() {
        return ChannelUtil.getChannel();
    }
}
