package com.pelvivel.jk.weather.modules.alertDetail.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
        if (warnings == null || index < 0 || index >= warnings.size()) {
            return;
        }
        String areaCode = warnings.get(index).areaCode;
        AttentionCityEntity city = AttentionCityHelper.queryAttentionCityByAreaCode(areaCode);
        ((TextView) findViewById(R.id.alert_content)).setText(city != null ? city.getCityName() : areaCode);
    }
}
