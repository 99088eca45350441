package lib.shared.calendar.app.module.bless.ui.helper;

import android.content.Context;

import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.activity.BlessGodDetailActivity;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.MyBlessBean;

/**
 * Opens the page of one of the user's vows: its god and lamp.
 */
public class BlessJumpHelper {
    public static void jumpToBless(Context context, MyBlessBean bean) {
        BlessGodDetailActivity.start(context, bean.getId(), bean.getVowType(), bean.getVowTypeName(), bean.getGongqingName());
    }
}
