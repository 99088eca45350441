/*
 * Shows every warning from a push as a text row in one scrolling list, then scrolls to the row at
 * the given index. The launch helper packs the list and the index into the intent. onCreate reads
 * them back, builds one row per warning and, once layout is done, jumps to the chosen row.
 */
package com.pelvivel.jk.weather.modules.alertDetail.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.jk.weather.db.AttentionCityHelper;
import com.pelvivel.jk.weather.jpush.entitys.WarnWeatherPushEntity;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.pelvivel.luck.calendar.app.R;

import java.util.ArrayList;

/**
 * The weather warnings a push opened, the one at the given index shown.
 */
public class AlertWarnDetailActivity extends AppCompatActivity {
    public static final String EXTRA_WARNINGS = "warnings";
    public static final String EXTRA_INDEX = "index";

    public static void clickNotifyLaunch(Context context, int index, ArrayList<WarnWeatherPushEntity> warnings) {
        Intent intent = new Intent(context, AlertWarnDetailActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_WARNINGS, warnings);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_activity_alert);
        ArrayList<WarnWeatherPushEntity> warnings = (ArrayList<WarnWeatherPushEntity>) getIntent().getSerializableExtra(EXTRA_WARNINGS);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // A missing list, an empty list or an out-of-range index all return here, so the layout
        // stays as inflated with no rows added.
        if (warnings == null || index < 0 || index >= warnings.size()) {
            return;
        }
        LinearLayout list = findViewById(R.id.alert_list);
        for (WarnWeatherPushEntity warning : warnings) {
            AttentionCityEntity city = AttentionCityHelper.queryAttentionCityByAreaCode(warning.areaCode);
            // Row text starts with the followed city's name for the area code, or with the raw
            // area code when no followed city has that code. Title, publish time and content
            // follow on their own lines, and each one is skipped when empty.
            StringBuilder text = new StringBuilder(city != null ? city.getCityName() : warning.areaCode);
            for (String field : new String[]{warning.title, warning.publishTime, warning.content}) {
                if (!TextUtils.isEmpty(field)) {
                    text.append('\n').append(field);
                }
            }
            TextView view = (TextView) getLayoutInflater().inflate(R.layout.weather_item_alert, list, false);
            view.setText(text);
            list.addView(view);
        }
        // Rows are appended after any children the layout already has, so the row index is offset.
        // With 1 existing child, 3 warnings and index 1, the child count is 4 and 4 - 3 + 1 = 2
        // picks the second warning row.
        View shown = list.getChildAt(list.getChildCount() - warnings.size() + index);
        // Posted so the scroll runs after layout, when shown.getTop() holds the row's real
        // position.
        list.post(() -> ((ScrollView) findViewById(R.id.alert_scroll)).scrollTo(0, shown.getTop()));
    }
}
