package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.MyBlessBean;
import com.pelvivel.niuburied.BuriedPointClick;

import lib.shared.calendar.app.module.bless.ui.helper.BlessJumpHelper;

public class BlessEndNotificationClickReceiver extends BroadcastReceiver {
    public final static String ACTION_CLICK_NOTIFICATION = "CLICK_NOTIFICATION";
    public static final String EXTRA_DATA = "data";

    @Override
    public void onReceive(Context context, Intent intent) {
        // 通知栏点击通知
        if (ACTION_CLICK_NOTIFICATION.equals(intent.getAction())) {
            // Only a MyBlessBean extra under EXTRA_DATA is used; with no such extra nothing
            // happens, and no jump or click is recorded.
            MyBlessBean blessBean = intent.getParcelableExtra(EXTRA_DATA);
            //跳过去吧
            if (blessBean != null) {
                BlessJumpHelper.jumpToBless(context, blessBean);
                // The event name carries the bean's gongqing name, so each notification type
                // counts separately.
                BuriedPointClick.click("通知栏_" + blessBean.getGongqingName(), "qifu");
            }
        }

    }
}
