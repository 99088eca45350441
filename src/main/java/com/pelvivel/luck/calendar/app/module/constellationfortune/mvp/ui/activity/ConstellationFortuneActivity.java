/*
 * Hosts the constellation screen with two tabs, fortune and record, sharing one container.
 * initData wires each tab to showTab with its index and opens the first; showTab creates a tab's
 * fragment the first time it is chosen and afterwards only shows or hides existing ones, so each
 * page keeps its views and loaded data across switches. The tabs and fragments arrays share
 * indices, 0 for fortune and 1 for record.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.mvp.IPresenter;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.base.activity.AppBaseActivity;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.ui.fragment.FortuneFragment;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.ui.fragment.RecordFragment;

/**
 * The constellation pages: the fortune page and the record page, switched by the two tabs below.
 */
public class ConstellationFortuneActivity extends AppBaseActivity<IPresenter> {
    /** The operations' URL that opens these pages. */
    public static final String ROUTE = "luck://xingzuo";

    public TextView[] tabs;
    public final Fragment[] fragments = new Fragment[2];

    public static void start(Context context) {
        Intent intent = new Intent(context, ConstellationFortuneActivity.class);
        // Starting an activity from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_constellation_fortune;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_bar_title)).setText(R.string.fortune_title);
        findViewById(R.id.title_bar_back).setOnClickListener(v -> finish());
        tabs = new TextView[]{findViewById(R.id.fortune_tab_fortune), findViewById(R.id.fortune_tab_record)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    public void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Loops over fragments.length but also indexes tabs, so both arrays must keep the same
        // length.
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorPrimary : R.color.start_tab_normal));
            // First visit to record, for example, adds RecordFragment and hides FortuneFragment in
            // one transaction; later visits only show it.
            if (i == index && fragments[i] == null) {
                fragments[i] = i == 0 ? new FortuneFragment() : new RecordFragment();
                transaction.add(R.id.fortune_container, fragments[i]);
            } else if (i == index) {
                transaction.show(fragments[i]);
            } else if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // commitNow applies the add, show and hide before showTab returns rather than on a later
        // main-loop pass.
        transaction.commitNow();
    }
}
