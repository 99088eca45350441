/*
 * Turns ended wishes into system notifications and routes a tap on one back into the app.
 * notifyEnded creates the channel when needed and posts one notification per ended wish, whose
 * content intent is a broadcast aimed at this receiver with the wish as a parcelable extra.
 * onReceive checks the action, reads the wish back, opens its bless page and records a click
 * event.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.widget;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.MyBlessBean;
import com.pelvivel.niuburied.BuriedPointClick;

import java.util.List;

import lib.shared.calendar.app.module.bless.ui.helper.BlessJumpHelper;

public class BlessEndNotificationClickReceiver extends BroadcastReceiver {
    public final static String ACTION_CLICK_NOTIFICATION = "CLICK_NOTIFICATION";
    public static final String EXTRA_DATA = "data";
    public static final String CHANNEL_ID = "bless_end";
    /**
     * Shared by all posts; notifications stay distinct because each is tagged with its wish id,
     * and posting again with the same tag and id replaces the earlier one.
     */
    public static final int NOTIFICATION_ID = 1201;

    /**
     * Posts a notification for each ended wish (no lamp days or hours left), one a wish (tagged
     * with its id, so a later load replaces it); a tap on it comes here with the wish.
     */
    public static void notifyEnded(Context context, List<MyBlessBean> wishes) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns before doing anything when there is no list or no notification service.
        if (wishes == null || manager == null) {
            return;
        }
        // Channels exist only from Android O on; creating one again with the same id does not add
        // a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.bless_end_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        for (MyBlessBean wish : wishes) {
            // A wish counts as ended only when both remaining days and lamp hours are zero or
            // less; e.g. 0 days with 3 lamp hours left is skipped.
            if (wish.getRemainDays() <= 0 && wish.getLampHours() <= 0) {
                // The explicit class means the broadcast is delivered only to this receiver.
                Intent click = new Intent(ACTION_CLICK_NOTIFICATION).setClass(context, BlessEndNotificationClickReceiver.class)
                        .putExtra(EXTRA_DATA, wish);
                // The request code is the id's hash, so each wish gets its own PendingIntent;
                // FLAG_UPDATE_CURRENT refreshes the carried wish if one already exists, and
                // FLAG_IMMUTABLE is required when targeting Android 12 or later.
                manager.notify(wish.getId(), NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.welcom_icon)
                        .setContentTitle(context.getString(R.string.bless_end_title, wish.getVowTypeName()))
                        .setContentText(wish.getVowContent())
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getBroadcast(context, wish.getId().hashCode(), click,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                        .build());
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 通知栏点击通知
        if (ACTION_CLICK_NOTIFICATION.equals(intent.getAction())) {
            // Null when the extra is missing, in which case nothing happens.
            MyBlessBean blessBean = intent.getParcelableExtra(EXTRA_DATA);
            //跳过去吧
            if (blessBean != null) {
                BlessJumpHelper.jumpToBless(context, blessBean);
                // Logs the click under the qifu page, with an event name built from the bean's
                // gongqing name.
                BuriedPointClick.click("通知栏_" + blessBean.getGongqingName(), "qifu");
            }
        }

    }
}
