package com.pelvivel.luck.calendar.app.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelvivel.luck.calendar.app.module.constellationfortune.mvp.ui.activity.ConstellationFortuneActivity;
import com.pelvivel.luck.calendar.app.module.home.ui.activity.MainActivity;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.module.web.mvp.ui.activity.WebActivity;

/**
 * Opens an operation: a web address in the app's web page (with the given title), an app route
 * ("luck://...") in its screen, "luck://tab/<key>" a tab of the main screen. Routes the app does not have are ignored.
 */
public class SchemaRouteUtil {
    public static final String TAB_ROUTE = "luck://tab/";

    public static void route(Context context, OperationBean operation, String title) {
        if (context == null || operation == null) {
            return;
        }
        String url = operation.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http")) {
            WebActivity.startWebActivity(context, url, title);
        } else if (ConstellationFortuneActivity.ROUTE.equals(url)) {
            ConstellationFortuneActivity.start(context);
        } else if (url.startsWith(TAB_ROUTE)) {
            // "luck://tab/<key>": a tab of the main screen (MainActivity.TAB_*).
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra(MainActivity.EXTRA_TAB, url.substring(TAB_ROUTE.length()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }
}
