/*
 * Builds a user-protocol consent dialog that ignores outside taps and the back key, so it closes
 * only through its yes or no buttons. Accepting needs the checkbox ticked, saves a preference flag
 * and then calls the listener.
 */
package com.pelvivel.luck.calendar.app.module.mine.ui.activity;

import android.app.Activity;
import android.widget.CheckBox;

import com.agile.frame.utils.ToastUtils;
import com.pelvivel.jk.weather.modules.widget.BaseCenterDialog;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.web.mvp.ui.activity.WebActivity;

import com.base.android.storage.PreferenceUtils;
import com.pelvivel.niuburied.BuriedPointClick;

public class DialogHelper {

    public static BaseCenterDialog showProtocolDialog(Activity activity, OnProtocolClickListener listener) {
        BaseCenterDialog dialog = new BaseCenterDialog(activity, R.layout.dialog_user_protocol, true);
        dialog.setCanceledOutside(false);
        dialog.attachWindow(activity.getWindow());
        dialog.setBackCancelable(false);

        CheckBox checkBox = dialog.findViewById(R.id.check_box);
        dialog.setViewClickListener(R.id.yes, view -> {
            // Unchecked means only a toast appears and the dialog stays open.
            if (!checkBox.isChecked()) {
                ToastUtils.setToastStrShort("请阅读并同意用户协议和隐私政策");
            } else {
                BuriedPointClick.click("隐私条款点击我知道了", "");
                // The flag is written before the listener runs, so onYesClick already sees it set.
                PreferenceUtils.putBoolean("user_click_protocol", true);
                dialog.dismiss();
                listener.onYesClick();
            }
        });
        // Declining works whether or not the box is checked.
        dialog.setViewClickListener(R.id.no, view -> {
            dialog.dismiss();
            listener.onNoClick();
        });

        dialog.setViewClickListener(R.id.tv_user_protocol, view -> {
            BuriedPointClick.click("查看隐私条款", "");
            WebActivity.startWebActivity(activity, "http://app-pages.example/protocol/user?source=qftq", "");
        });
        dialog.setViewClickListener(R.id.tv_user_privacy_protocol, view -> WebActivity.startWebActivity(activity, "http://app-pages.example/protocol/privacy?source=qftq", ""));

        // A finishing activity gets no shown dialog, yet the unshown dialog is still returned.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
