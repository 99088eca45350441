/*
 * Shows a single toggle for the lock screen and keeps its state in MMKV under KEY_LOCK_LOCAL. The
 * image's selected state mirrors the stored boolean. It is read when the screen is set up, and on
 * each tap the new value is written before the image is updated.
 */
package com.pelvivel.luck.calendar.app.module.mine.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.mvp.IPresenter;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.base.activity.AppBaseActivity;
import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;

/**
 * Lock screen settings: the user's own lock screen switch ("lock_main_switch_from_local"), which
 * the screen-off receiver reads together with the server's switch.
 */
public class LockSettingActivity extends AppBaseActivity<IPresenter> {
    /**
     * Public so that other code reads and writes the same stored key.
     */
    public static final String KEY_LOCK_LOCAL = "lock_main_switch_from_local";

    public ImageView lockSwitch;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lock_setting;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_bar_title)).setText(R.string.start_lock_setting);
        findViewById(R.id.title_bar_back).setOnClickListener(v -> finish());
        lockSwitch = findViewById(R.id.iv_lock_switch);
        // A value that was never saved reads as true, so the switch starts in the on state.
        lockSwitch.setSelected(MMKVSpUtils.getBoolean(KEY_LOCK_LOCAL, true));
        lockSwitch.setOnClickListener(v -> {
            // The current selected state is taken as the truth. The tap stores its opposite and
            // then shows it.
            boolean open = !lockSwitch.isSelected();
            MMKVSpUtils.putBoolean(KEY_LOCK_LOCAL, open);
            lockSwitch.setSelected(open);
        });
    }
}
