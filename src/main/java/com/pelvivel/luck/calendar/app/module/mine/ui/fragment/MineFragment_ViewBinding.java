/*
 * Binds MineFragment's view fields to views looked up by id in a layout, and sends taps on four
 * entry layouts and the settings icon to the fragment's onClick. The constructor does every lookup
 * once. It stores each found view on the fragment and keeps its own reference to each clickable
 * one, and unbind undoes both. unbind works once per binding: a second call finds target already
 * cleared and throws.
 */
package com.pelvivel.luck.calendar.app.module.mine.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.mine.rollviewpager.RollPagerView;
import com.pelvivel.luck.calendar.app.widget.ShadowLinearLayout;

public class MineFragment_ViewBinding implements Unbinder {

    /**
     * The fragment being bound. It becomes null in unbind, which is how a repeated unbind is
     * detected.
     */
    public MineFragment target;
    /**
     * The clickable views are also held here, apart from the fragment's fields, so that unbind can
     * still detach their listeners after those fields are nulled.
     */
    public View viewDayWordLayout;
    public View viewHolidayQueryLayout;
    public View viewLuckyDayLayout;
    public View viewDukeDreamLayout;
    public View viewMineSetting;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment targetFragment, View source) {
        target = targetFragment;
        // 先绑定 banner 控件.
        targetFragment.mBannerPager = Utils.findRequiredViewAsType(source, R.id.mine_ad_banner_pager, "field 'mBannerPager'", RollPagerView.class);

        // findRequiredView throws when the id is absent from source. The description string only
        // feeds that error message, so it should keep naming the field and method it serves.
        View dayWord = Utils.findRequiredView(source, R.id.mine_day_word_layout, "field 'dayWordLayout' and method 'onClick'");
        // castView fails when the found view is not a LinearLayout. Changing the view's type in
        // the layout therefore also means changing the field type here.
        targetFragment.dayWordLayout = Utils.castView(dayWord, R.id.mine_day_word_layout, "field 'dayWordLayout'", LinearLayout.class);
        viewDayWordLayout = dayWord;
        // DebouncingOnClickListener ignores rapid repeated taps. The tapped view is passed through
        // because all five listeners share one onClick, which must tell the entries apart.
        dayWord.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                targetFragment.onClick(p0);
            }
        });

        View holidayQuery = Utils.findRequiredView(source, R.id.mine_holiday_query_layout, "field 'holidayQueryLayout' and method 'onClick'");
        targetFragment.holidayQueryLayout = Utils.castView(holidayQuery, R.id.mine_holiday_query_layout, "field 'holidayQueryLayout'", LinearLayout.class);
        viewHolidayQueryLayout = holidayQuery;
        holidayQuery.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                targetFragment.onClick(p0);
            }
        });

        View luckyDay = Utils.findRequiredView(source, R.id.mine_lucky_day_query_layout, "field 'luckyDayLayout' and method 'onClick'");
        targetFragment.luckyDayLayout = Utils.castView(luckyDay, R.id.mine_lucky_day_query_layout, "field 'luckyDayLayout'", LinearLayout.class);
        viewLuckyDayLayout = luckyDay;
        luckyDay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                targetFragment.onClick(p0);
            }
        });

        View dukeDream = Utils.findRequiredView(source, R.id.mine_duke_dream_layout, "field 'dukeDreamLayout' and method 'onClick'");
        targetFragment.dukeDreamLayout = Utils.castView(dukeDream, R.id.mine_duke_dream_layout, "field 'dukeDreamLayout'", LinearLayout.class);
        viewDukeDreamLayout = dukeDream;
        dukeDream.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                targetFragment.onClick(p0);
            }
        });

        // These views are only assigned, with no listener. Each id must exist in the layout with
        // the stated type, or binding throws.
        targetFragment.divinationRecycler = Utils.findRequiredViewAsType(source, R.id.mine_divination_recycler, "field 'divinationRecycler'", RecyclerView.class);
        targetFragment.recommendDivinationRecycler = Utils.findRequiredViewAsType(source, R.id.mine_recommendation_recycler, "field 'recommendDivinationRecycler'", RecyclerView.class);
        targetFragment.recommendationLayout = Utils.findRequiredViewAsType(source, R.id.mine_recommendation_layout, "field 'recommendationLayout'", ShadowLinearLayout.class);
        targetFragment.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        targetFragment.clHeaderContainer = Utils.findRequiredViewAsType(source, R.id.cl_header_container, "field 'clHeaderContainer'", ViewGroup.class);
        // Bound as a plain View, so no type cast is checked.
        targetFragment.v_status_bar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'v_status_bar'");
        // This view gets a listener but no field on the fragment, which is why the description
        // names only the method.
        View mineSetting = Utils.findRequiredView(source, R.id.iv_mine_setting, "method 'onClick'");
        viewMineSetting = mineSetting;
        mineSetting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                targetFragment.onClick(p0);
            }
        });
    }


    @CallSuper
    @Override
    public void unbind() {
        MineFragment targetFragment = target;
        if (targetFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target first makes any later unbind call fail the guard above. The
            // fragment's fields are cleared so that it holds no views beyond the layout's
            // lifetime.
            target = null;
            targetFragment.mBannerPager = null;
            targetFragment.dayWordLayout = null;
            targetFragment.holidayQueryLayout = null;
            targetFragment.luckyDayLayout = null;
            targetFragment.dukeDreamLayout = null;
            targetFragment.divinationRecycler = null;
            targetFragment.recommendDivinationRecycler = null;
            targetFragment.recommendationLayout = null;
            targetFragment.tvUserName = null;
            targetFragment.clHeaderContainer = null;
            targetFragment.v_status_bar = null;
            // Removing each listener drops its reference to the fragment. Each view reference is
            // nulled only after its listener is removed, because that call needs the reference.
            viewDayWordLayout.setOnClickListener(null);
            viewDayWordLayout = null;
            viewHolidayQueryLayout.setOnClickListener(null);
            viewHolidayQueryLayout = null;
            viewLuckyDayLayout.setOnClickListener(null);
            viewLuckyDayLayout = null;
            viewDukeDreamLayout.setOnClickListener(null);
            viewDukeDreamLayout = null;
            viewMineSetting.setOnClickListener(null);
            viewMineSetting = null;
        }
    }
}
