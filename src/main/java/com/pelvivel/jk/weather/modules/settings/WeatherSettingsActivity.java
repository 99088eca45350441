/*
 * Shows one switch for the background animation, starting from the stored value. Each toggle is
 * written back to preferences, and a SettingsAnimEvent is posted after the write.
 */
package com.pelvivel.jk.weather.modules.settings;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.agile.frame.integration.EventBusManager;
import com.base.android.storage.PreferenceUtils;
import com.pelvivel.jk.weather.modules.events.SettingsAnimEvent;
import com.pelvivel.luck.calendar.app.R;

/**
 * The weather settings (action {@link x.s.b.a.p.WeatherSettingsLauncher#ACTION_WEATHER_SETTINGS}): the background
 * animation switch, kept as "setting_switch_anim"; the weather tab hears each change.
 */
public class WeatherSettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_activity_settings);
        ((TextView) findViewById(R.id.title_bar_title)).setText(R.string.start_weather_setting);
        findViewById(R.id.title_bar_back).setOnClickListener(v -> finish());
        CompoundButton anim = findViewById(R.id.weather_settings_anim);
        // Defaults to true, so the animation is on until the user turns it off.
        anim.setChecked(PreferenceUtils.getBoolean("setting_switch_anim", true));
        anim.setOnCheckedChangeListener((button, checked) -> {
            // Saved before the post so that listeners rereading the preference on the event see
            // the new value. The event itself carries no value.
            PreferenceUtils.putBoolean("setting_switch_anim", checked);
            EventBusManager.getInstance().post(new SettingsAnimEvent());
        });
    }
}
