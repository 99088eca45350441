package com.pelvivel.luck.calendar.app.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelvivel.luck.calendar.app.module.constellationfortune.mvp.ui.activity.ConstellationFortuneActivity;
import com.pelvivel.luck.calendar.app.module.home.ui.activity.MainActivity;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.module.web.mvp.ui.activity.WebActivity;
import com.pelvivel.niuburied.BuriedPointClick;

/**
 * Opens what an operation points at: a web page (http/https url), the constellation fortune pages
 * ("luck://xingzuo") or a tab of the main screen ("luck://weather", "luck://qifu" for the bless
 * tab, ...). The title names the web page.
 */
public class SchemaRouteUtil {
    public static final String SCHEME = "luck://";

    public static void route(Context context, OperationBean operation, String title) {
        if (context == null || operation == null || TextUtils.isEmpty(operation.getUrl())) {
            return;
        }
        BuriedPointClick.customOperation(operation.getPageCode(), operation.getPositionCode(), operation.getProductId(), operation.getReportName());
        String url = operation.getUrl();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            WebActivity.startWebActivity(context, url, TextUtils.isEmpty(title) ? operation.getTitle() : title);
        } else if (ConstellationFortuneActivity.ROUTE.equals(url)) {
            ConstellationFortuneActivity.start(context);
        } else if (url.startsWith(SCHEME)) {
            String tab = url.substring(SCHEME.length());
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra(MainActivity.EXTRA_TAB, "qifu".equals(tab) ? MainActivity.TAB_BLESS : tab);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }
}
