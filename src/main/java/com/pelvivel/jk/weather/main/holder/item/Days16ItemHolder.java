/*
 * Binds a home-feed forecast card that shows daily weather entries either as a horizontally
 * scrolling row of day columns over a day/night temperature chart, or as a vertical list that
 * starts with at most six days and can expand to all of them. bindData copies the entries into
 * mDays16Entitys and calls initView, which fills tempList and innerList, builds the list adapter,
 * picks the mode saved under the preference "HOME_Day15_LIST_EXPAND" and then wires the listeners.
 * In chart mode, drawFifteenDayWeatherChart reuses or builds one column per day through setData or
 * refreshData; both fill the min and max arrays that feed the chart and add a transparent click
 * overlay per day to chickContain. Two first-run guides also live here: an EventBus-driven
 * GuideView shown once the card settles near the top of the screen, and a NewbieGuide overlay
 * gated by its own preference flag.
 */
package com.pelvivel.jk.weather.main.holder.item;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agile.frame.app.BaseApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.jk.weather.main.bean.Days16Bean;
import com.pelvivel.jk.weather.main.bean.item.Days16ItemBean;
import com.pelvivel.jk.weather.main.event.AdItemEvent;
import com.pelvivel.jk.weather.modules.weather.adapter.HomeRvWeatherInnerAdapter;
import com.pelvivel.jk.weather.modules.weatherdetail.mvp.ui.activity.WeatherDetailActivity;
import com.pelvivel.jk.weather.modules.widget.GuideView;
import com.pelvivel.jk.weather.modules.widget.chart.DoubleLineChartView;
import com.pelvivel.jk.weather.modules.widget.chart.HomeDashHorizontalScrollView;
import com.pelvivel.jk.weather.modules.widget.radius.RadiusTextView;
import com.xiaoniu.statistic.HomePageStatisticUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import ext.guide.view.NewbieGuide;
import ext.guide.view.NewbieGuideBuilder;
import com.bumptech.glide.Glide;
import lib.common.core.utils.DateUtils;
import sdk.core.base.util.DimensionUtils;
import lib.common.core.utils.Logger;
import ext.weather.app.common.ui.guide.GuideStyle;
import com.agile.frame.utils.ClickUtils;
import ext.weather.app.common.utils.ListUtils;
import lib.weather.app.shared.utils.PreferenceCache;
import ext.weather.app.common.utils.WeekUtils;
import ext.weather.app.common.utils.cache.ViewCache;

/**
 * Implements View.OnClickListener only for the expand/collapse footer, which initListener
 * registers; onClick toggles the list between the short set and the full set.
 */
public class Days16ItemHolder extends CommItemHolder<Days16ItemBean> implements View.OnClickListener {
    @BindView(R.id.home_fifteen_root)
    public RelativeLayout homeFifteenRoot;

    @BindView(R.id.rb_fifteen_day_list)
    public RadioButton rbFifteenDayList;
    @BindView(R.id.rb_fifteen_day_chart)
    public RadioButton rbFifteenDayChart;

    @BindView(R.id.rg_fifteen_day_chart_list_selector)
    public RadioGroup rgFifteenDayChartListSelector;

    @BindView(R.id.dhsv_fifteen_forecast_item)
    public HomeDashHorizontalScrollView dhsvFifteenForecastItem;

    @BindView(R.id.ll_fifteen_day_weather)
    public LinearLayout llFifteenDayWeather;

    @BindView(R.id.fifteen_day_temp_chart)
    public DoubleLineChartView fifteenDayTempChart;

    @BindView(R.id.tv_expand_text)
    public TextView tvExpandText;
    @BindView(R.id.tv_fifteen_title)
    public TextView tvFifteenTitle;

    @BindView(R.id.fl_expand_tuckup_layout)
    public FrameLayout flExpandTuckupLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.fl_fifteen_chart)
    public FrameLayout flFifteenChart;

    @BindView(R.id.chick_contain)
    public LinearLayout chickContain;

    @BindView(R.id.line_guide)
    public RelativeLayout mLineGuide;

    /**
     * Per-column opacities that setData recomputes for each day before applying them, so their
     * values between calls mean nothing.
     */
    public float alpha, windLevel, dateAlpha;

    /**
     * Holder's own copy of the latest entries; the chart, the expanded list and the guide's
     * six-day check all read from it.
     */
    public List<Days16Bean.DaysEntity> mDays16Entitys = new ArrayList<>();

    /**
     * Created in initListRecyclerView over innerList; initListener and onClick both need it, so
     * initView must build it before wiring listeners.
     */
    public HomeRvWeatherInnerAdapter adapter = null;
    /**
     * List the adapter was built on; drawInnerList and onClick refill it from tempList to show the
     * collapsed set.
     */
    public List<Days16Bean.DaysEntity> innerList = new ArrayList<>();
    /**
     * Holds the first six entries, or every entry when there are fewer, as the collapsed list
     * content.
     */
    public List<Days16Bean.DaysEntity> tempList = new ArrayList<>();
    /**
     * True while the list shows only the collapsed set, so the next footer tap expands it;
     * drawInnerList resets it to true.
     */
    public boolean isExpanding = true;
    public Activity mActivity;
    public String areaCode;
    public String cityName;

    /**
     * Night (min) and day (max) temperatures per day position, sized to the day list on each chart
     * draw and passed to the chart view.
     */
    public int[] min, max;
    /**
     * Position of the entry dated today, or 1 when no entry matches; setData dims columns before
     * it.
     */
    public int today;
    public boolean isLoad=false;
    public int index = 0;//记录当前添加了多少个dayView

    public GuideView guideView;
    public int homeDay16GuideMinTop, homeDay16GuideMaxTop;

    /**
     * Only this constructor binds the views, keeps the Activity used to launch detail screens and
     * creates the guide view.
     */
    public Days16ItemHolder(@NonNull View itemView, Activity activity) {
        super(itemView);
        mActivity = activity;
        ButterKnife.bind(this, itemView);
        // The guide preference defaults to true, so the holder listens for feed events until the
        // guide has been shown and the flag is cleared elsewhere.
        if (isShowGuide(R.mipmap.image_guide_16_days)) {
            EventBus.getDefault().register(this);
        }

        guideView = new GuideView(mContext, 1002);

        homeDay16GuideMinTop = (int) mContext.getResources().getDimension(R.dimen.home_day16_guide_min_top);
        homeDay16GuideMaxTop = (int) mContext.getResources().getDimension(R.dimen.home_day16_guide_max_top);
    }

    /**
     * Leaves view binding, mActivity, guideView and the EventBus registration unset; only the
     * Activity constructor sets them up.
     */
    public Days16ItemHolder(@NonNull View itemView, Fragment fragment) {
        super(itemView, fragment);
    }

    /**
     * Uses the resource id turned into a string as the preference key, defaulting to true when
     * nothing is stored.
     */
    private boolean isShowGuide(int resource) {
        String key = String.valueOf(resource);
        return (boolean) PreferenceCache.get(BaseApplication.getContext(), key, true);
    }

    /**
     * Delivered on the main thread, so the guide view can be attached to mLineGuide directly.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveItemEvent(AdItemEvent event) {
        // Only acts once scrolling has stopped, so the card's position is stable when it is
        // measured.
        if (event.getState() == ViewPager.SCROLL_STATE_IDLE) {
            int top = homeFifteenRoot.getTop();

            if (guideView != null && guideView.canShow() && mLineGuide != null) {
                // The card must sit below the top edge but less than 240dp down, and at least six
                // days must be loaded before the guide is shown.
                if (top > 0 && top < DimensionUtils.dp2px(mContext, 240f)) {
                    if (mDays16Entitys != null && mDays16Entitys.size() >= 6) {
                        mLineGuide.removeAllViews();
                        mLineGuide.addView(guideView);
                        guideView.show();

                        // Unregistering after the first successful show makes the guide one-shot;
                        // if any check fails the holder stays registered and tries again on the
                        // next idle event.
                        EventBus.getDefault().unregister(this);
                    }
                }


            }
        }
    }

    @Override
    public void bindData(Days16ItemBean bean, List<Object> list) {
        // The day-show statistic is recorded on every bind with a non-null bean, even when the
        // refresh flag then stops any redraw.
        super.bindData(bean, list);
        if (bean == null) {
            return;
        }
        HomePageStatisticUtil.dayShow();
        // The bean's refresh flag is consumed here, so rebinding the same bean without setting it
        // again leaves the views as they are.
        if (!bean.refresh) {
            return;
        }
        bean.refresh = false;

        // Only a full bind (no payload list) with a non-empty day list rebuilds the card; partial
        // payload binds skip the rebuild.
        if (null != bean.day16List && !bean.day16List.isEmpty() && (null == list || list.isEmpty())) {
            mDays16Entitys.clear();
            mDays16Entitys.addAll(bean.day16List);
            areaCode = bean.areaCode;
            cityName = bean.cityName;

            initView(bean.day16List);

        }

    }

    /**
     * 显示
     */
    public void checkHomeDay16GuideView(View root) {
        // The flag "home_day16_guide_show" defaults to false and is written true by
        // showMainDay16GuideView, so the overlay appears at most once across launches.
        Logger.debug(TAG, TAG + "->checkHomeDay16GuideView()->进入");
        boolean isSHow = (boolean) PreferenceCache.get(mContext, "home_day16_guide_show", false);
        if (isSHow) {
            return;
        }
        showMainDay16GuideView(root);
        Logger.debug(TAG, TAG + "->checkHomeDay16GuideView()->完成");

    }

    public NewbieGuide mainDay16GuideView;//首页16天引导

    /**
     * 显示16天引导
     */
    private void showMainDay16GuideView(View view) {
        Logger.debug(TAG, TAG + "->showMainDay16GuideView()->进入");
        if (view == null || mContext == null) return;
        // A holder builds at most one overlay guide; later calls return once one has been created.
        if (mainDay16GuideView != null) {
            return;
        }
        try {
            NewbieGuideBuilder builder = new NewbieGuideBuilder();

            // Highlights the given view under a translucent overlay (alpha 205 out of 255) with
            // rounded corners and padding around the target.
            builder.setTargetView(view)//设置参照View
                    .setAlpha(205)
                    .setShowOverlay(true)//是否显示外部半透明颜色覆盖
                    .setTargetCorner(20)
                    .setTargetPadding(25);


            GuideStyle style = new GuideStyle();
            style.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainDay16GuideView != null) {
                        mainDay16GuideView.dismiss();

                    }
                }
            });

            // Once shown, the guide dismisses itself after 8 * 1000 ms = 8 seconds if the user has
            // not tapped it; on dismissal the style releases its resources.
            builder.setOnGuideListener(new NewbieGuideBuilder.OnGuideListener() {
                @Override
                public void onShown() {
                    if (view != null) {
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mainDay16GuideView != null) {
                                    mainDay16GuideView.dismiss();
                                }
                            }
                        }, 8 * 1000L);
                    }
                }

                @Override
                public void onDismiss() {
                    if (style != null) {
                        style.release();
                    }
                }
            });
            builder.addComponent(style);
            mainDay16GuideView = builder.create();
            // mContext is cast to Activity here; if that cast or the show fails, the exception is
            // caught and the shown flag below is not written.
            mainDay16GuideView.show(((Activity) mContext));

            PreferenceCache.put(mContext, "home_day16_guide_show", true);
            Logger.debug(TAG, TAG + "->showMainDay16GuideView()->完成");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the card for an empty list or one with fewer than five days; still sets up the label,
     * adapter, mode and listeners after hiding it.
     */
    public void initView(List<Days16Bean.DaysEntity> list) {

        if (null == list || list.isEmpty()) {
            setViewGone(homeFifteenRoot);
            return;
        }
        if (list.size() >= 5) {
            homeFifteenRoot.setVisibility(View.VISIBLE);
            homeFifteenRoot.setLayoutParams(getCustomLayoutParams(homeFifteenRoot));
            // The collapsed list holds the first six days, e.g. 16 entries give a tempList of 6,
            // while 5 entries are taken whole.
            if (list.size() >= 6) {
                tempList.clear();
                tempList.addAll(list.subList(0, 6));
            } else {
                tempList.clear();
                tempList.addAll(list);
            }
            innerList.clear();
            innerList.addAll(tempList);
            Logger.info("xzb", "16Day ListSize = " + list.size());
        } else {
            setViewGone(homeFifteenRoot);
        }

        // Defaults to chart mode when no choice has been saved.
        boolean isShowChart = (boolean) PreferenceCache.get(mContext, "HOME_Day15_LIST_EXPAND", true);
        Log.w("dkk", "==================>>> isShowChart = " + isShowChart);
        // Starts the footer in its collapsed-list label and arrow, matching isExpanding being
        // true.
        tvExpandText.setText(mContext.getResources().getString(R.string.home_15day_list_collapse));
        Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.home_15day_expand);
        tvExpandText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);

        // Order matters: the adapter must exist before switchChartList draws the list and before
        // initListener attaches the item-click listener to it.
        initListRecyclerView();
        switchChartList(isShowChart);
        initListener();
    }

    private void initListener() {
        rgFifteenDayChartListSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Choosing the chart builds it only when no day columns exist yet; otherwise the
                // existing columns are just shown again and the mode is saved.
                if (checkedId == R.id.rb_fifteen_day_chart) {
                    // Resets the footer label because the list will be collapsed again when it is
                    // next shown.
                    changeState(false);
                    if (null == llFifteenDayWeather || llFifteenDayWeather.getChildCount() <= 0) {
                        switchChartList(true);
                    } else {
                        dhsvFifteenForecastItem.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        flExpandTuckupLayout.setVisibility(View.GONE);
                        PreferenceCache.put(mContext, "HOME_Day15_LIST_EXPAND", true);

                    }
                    HomePageStatisticUtil.dayClick(new HomePageStatisticUtil.ParameterDataBean("趋势", "", "趋势", ""));
                } else if (checkedId == R.id.rb_fifteen_day_list) {
                    switchChartList(false);
                    HomePageStatisticUtil.dayClick(new HomePageStatisticUtil.ParameterDataBean("列表", "", "列表", ""));
                }
            }
        });

        flExpandTuckupLayout.setOnClickListener(this);

        // A tap on a list row opens the detail screen for that row's date with temperature "0" and
        // records its 1-based position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter == null) {
                    return;
                }
                List<Days16Bean.DaysEntity> list = adapter.getData();
                // Guards against a position that no longer exists after the data was replaced.
                if (position >= list.size()) {
                    return;
                }
                Days16Bean.DaysEntity mData;
                try {
                    mData = list.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if (view.getId() == R.id.ll_item) {
                    // Ignores rapid repeated taps so only one detail screen is launched.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    WeatherDetailActivity.launch(mActivity, "0", areaCode, cityName, mData.date);
                    String posi = (position + 1) + "";
                    HomePageStatisticUtil.dayClick(new HomePageStatisticUtil.ParameterDataBean("15天预报", posi, "列表", ""));
                }


            }
        });

    }

    /**
     * Shows one mode and hides the other, checks the matching radio button and saves the choice so
     * the next bind reopens in the same mode.
     */
    private void switchChartList(boolean isShowChart) {
        if (isShowChart) {
            recyclerView.setVisibility(View.GONE);
            flExpandTuckupLayout.setVisibility(View.GONE);

            drawFifteenDayWeatherChart(mDays16Entitys);
            // On the first call from initView the change listener is not yet attached, so this
            // check records no statistic.
            rgFifteenDayChartListSelector.check(R.id.rb_fifteen_day_chart);
        } else {
            dhsvFifteenForecastItem.setVisibility(View.GONE);

            drawInnerList();
            rgFifteenDayChartListSelector.check(R.id.rb_fifteen_day_list);
        }
        PreferenceCache.put(mContext, "HOME_Day15_LIST_EXPAND", isShowChart);
    }

    /**
     * Always resets to the collapsed set when the list is shown, so switching modes forgets an
     * earlier expansion.
     */
    private void drawInnerList() {
        // With no collapsed entries the list and its footer stay hidden.
        if (ListUtils.isEmpty(innerList)) {
            return;
        }
        isExpanding = true;
        innerList.clear();
        innerList.addAll(tempList);

        adapter.replaceData(innerList);
        recyclerView.setVisibility(View.VISIBLE);
        flExpandTuckupLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a vertical list whose adapter wraps innerList, so changes to innerList show up after
     * the adapter is refreshed.
     */
    private void initListRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new HomeRvWeatherInnerAdapter(innerList, mContext);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Lays out one column per day inside the horizontal scroller and feeds the day and night
     * temperatures to the line chart.
     */
    private void drawFifteenDayWeatherChart(List<Days16Bean.DaysEntity> days16Entitys) {
        if (ListUtils.isEmpty(days16Entitys)) {
            return;
        }
        dhsvFifteenForecastItem.setVisibility(View.VISIBLE);

        // Removes every old click overlay; setData or refreshData adds a fresh one per day below.
        chickContain.removeAllViews();

        min = new int[days16Entitys.size()];
        max = new int[days16Entitys.size()];

        // Defaults to position 1 and moves to the first entry dated today; e.g. a list starting
        // yesterday gives today = 1 as well.
        today = 1;
        Date cur = DateUtils.getCurrentDate();

        for (Days16Bean.DaysEntity daily : days16Entitys) {
            if (DateUtils.isSameDay(daily.getCurDate(), cur)) {
                today = days16Entitys.indexOf(daily);
                break;
            }
        }

        Logger.debug(TAG, TAG + "list.size:" + days16Entitys.size());

        final int scrollViewItemMargin = (int) mContext.getResources().getDimension(R.dimen.zx_common_margin_8dp);
        // Five columns fill the screen width less both margins; e.g. a 1080px screen with 24px
        // margins gives (1080 - 48) / 5 = 206px per column.
        final int scrollViewItemWidth = (DimensionUtils.getScreenWidth(mContext) - scrollViewItemMargin * 2) / 5;

        // Reset so refreshData's async callbacks start filling from the first day not taken from
        // the cache.
        index = 0;
        if (llFifteenDayWeather != null && llFifteenDayWeather.getChildCount() > 0) {
            // When the column count matches, existing columns are refilled in place and setData
            // also adds their overlays and temperatures.
            if (llFifteenDayWeather.getChildCount() == days16Entitys.size()) {
                for (int i = 0; i < days16Entitys.size(); i++) {
                    View view = llFifteenDayWeather.getChildAt(i);
                    setData(view, days16Entitys.get(i), scrollViewItemWidth, true, i);
                }
            } else {
                // A differing count drops all columns and rebuilds them from the view cache or
                // async inflation.
                llFifteenDayWeather.removeAllViews();
                refreshData(days16Entitys, scrollViewItemWidth);
            }
        } else {
            if (llFifteenDayWeather != null) {
                llFifteenDayWeather.removeAllViews();
                refreshData(days16Entitys, scrollViewItemWidth);
            }
        }

        // The arrays were filled synchronously in the loops above, so the chart gets every
        // temperature even if some columns are still inflating.
        fifteenDayTempChart.setTempDay(max);
        fifteenDayTempChart.setTempNight(min);
        fifteenDayTempChart.setToday(today);
        fifteenDayTempChart.requestLayout();
        fifteenDayTempChart.invalidate();

        // Detects a horizontal drag by comparing the x position at press and release; any
        // difference counts as a slide for the statistic.
        dhsvFifteenForecastItem.setOnTouchListener(new View.OnTouchListener() {
            private float tempX = 0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tempX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (tempX != event.getX()) {
                            Logger.info("dkk", "15天气滑动");
                            HomePageStatisticUtil.daySlide();
                        }
                        break;
                }
                // Returning false leaves the event to the scroller so scrolling still works.
                return false;
            }
        });
    }

    /**
     * Takes prebuilt columns from the view cache for this area where available and inflates the
     * rest asynchronously, then clears that area's cache because the views just attached already
     * have a parent and cannot be added again.
     */
    private void refreshData(List<Days16Bean.DaysEntity> days16Entitys, int w) {
        for (int i = 0; i < days16Entitys.size(); i++) {
            Days16Bean.DaysEntity daysEntity = days16Entitys.get(i);

            List<View> list = ViewCache.getInstance(mContext).getViews(areaCode);
            // Cached view i is used only when the cache holds more than i views; e.g. with 3
            // cached views, days 0 to 2 come from the cache and day 3 onward are inflated.
            if (list != null && list.size() > i) {

                final View view = list.get(i); //该View会被添加到父容器llFifteenDayWeather 一个View只能被添加一次
                setData(view, days16Entitys.get(i), w, false, i);
                // Keeps any layout params the cached view already has and only adds a column-width
                // by 430dp size when it has none.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(w, DimensionUtils.dp2px(mContext, 430f));
                }
                view.setLayoutParams(params);
                llFifteenDayWeather.addView(view);
                // Moves the shared counter past the cached days so async callbacks fill the
                // following days.
                index = i + 1;
            } else {

                // The callback fills the day at the shared counter index (which goes on after the
                // cached days), not at loop position i, so days are assigned in the order
                // callbacks arrive; once index reaches the list size, further callbacks add
                // nothing.
                ViewCache.getInstance(mContext).inflateAsync(R.layout.zx_fifteen_item_forecast, null, i, (cachedView, cacheIndex, parent, cacheSize) -> {

                    if (index >= days16Entitys.size()) {

                        return;
                    }
                    setData(cachedView, days16Entitys.get(index), w, false, index);
                    index++;
                    ViewGroup.LayoutParams params = cachedView.getLayoutParams();
                    if (params == null) {
                        params = new ViewGroup.LayoutParams(w, DimensionUtils.dp2px(mContext, 430f));
                    }
                    cachedView.setLayoutParams(params);
                    llFifteenDayWeather.addView(cachedView);

                });


            }

            // A transparent overlay of the same column width sits over each day and takes its
            // clicks, one per day regardless of how the column view was obtained.
            View chickItem = new View(mContext);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(w, DimensionUtils.dp2px(mContext, 430f), 1);
            chickItem.setLayoutParams(params);
            chickItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    String temp = "";
                    if (daysEntity != null) {
                        temp = daysEntity.getTemperature();
                    }
                    WeatherDetailActivity.launch(mActivity, temp, areaCode, cityName, daysEntity.date);

                    String type = (boolean) PreferenceCache.get(mContext, "HOME_Day15_LIST_EXPAND", true) ? "趋势" : "列表";

                    HomePageStatisticUtil.dayClick(new HomePageStatisticUtil.ParameterDataBean("15天预报", "", type, ""));
                }
            });
            // Shows the pressed background on the overlay itself at press and removes it at
            // release or cancel.
            chickItem.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Logger.info("lpb", "----event>" + event.getAction());
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            chickItem.setBackgroundResource(R.drawable.bg_comm_item_click);

                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            chickItem.setBackgroundResource(0);
                    }

                    // Returning false lets the click listener still receive the tap.
                    return false;
                }
            });


            chickContain.addView(chickItem);

            // The position comes from indexOf, so it equals i unless an earlier entry is equal to
            // this one.
            min[days16Entitys.indexOf(daysEntity)] = daysEntity.getMinTemper();
            max[days16Entitys.indexOf(daysEntity)] = daysEntity.getMaxTemper();
        }

        //一定要执行下面逻辑
        ViewCache.getInstance(mContext).clear(areaCode);
    }

    /**
     * Fills one day column; with isAddContainer true, as when existing columns are reused, it also
     * adds that day's click overlay and writes its temperatures into min and max at position i.
     */
    private void setData(View view, Days16Bean.DaysEntity daysEntity, int scrollViewItemWidth, boolean isAddContainer, int i) {
        alpha = 1;
        windLevel = 0.7f;
        dateAlpha = 0.5f;

        // Days before today are dimmed to 0.4 everywhere; today and later days use full opacity
        // with the date at 0.5 and the wind level at 0.7.
        if (i < today) {
            alpha = 0.4f;
            windLevel = 0.4f;
            dateAlpha = 0.4f;
        } else if (i == today) {
            alpha = 1.0f;
            dateAlpha = 0.5f;
            windLevel = 0.7f;
        } else {
            alpha = 1.0f;
            dateAlpha = 0.5f;
            windLevel = 0.7f;
        }
        //星期
        TextView weekTv = view.findViewById(R.id.weather_week_day_txt);
        //日期
        TextView dayTv = view.findViewById(R.id.weather_week_day_time);
        //天气状况
        TextView dayConditionTv = view.findViewById(R.id.day_weather_condition);
        //白天天气图标
        ImageView dayIco = view.findViewById(R.id.day_weather_icon);
        //白天温度
        TextView tempDay = view.findViewById(R.id.day_weather_temper);

        TextView night_weather_temper = view.findViewById(R.id.night_weather_temper);
        ImageView night_weather_icon = view.findViewById(R.id.night_weather_icon);
        TextView night_weather_condition = view.findViewById(R.id.night_weather_condition);

        //风向
        TextView weather_wind_direction = view.findViewById(R.id.weather_wind_direction);
        //风级
        TextView weather_wind_level = view.findViewById(R.id.weather_wind_level);
        //aqi
        RadiusTextView tv_weather_wind_aqi = view.findViewById(R.id.tv_weather_wind_aqi);


        weekTv.setText(WeekUtils.getWeekName(daysEntity.getCurDate()));
        // The week label ends up as the entry's dateInfo, with 星期 replaced by 周, or as "-" when
        // dateInfo is empty, replacing the value set just above.
        if (!TextUtils.isEmpty(daysEntity.dateInfo)) {
            String dateInfo = daysEntity.dateInfo;
            if (dateInfo.contains("星期")) {
                dateInfo = daysEntity.dateInfo.replace("星期", "周");
            }
            weekTv.setText(dateInfo);
        } else {
            weekTv.setText("-");
        }
        Glide.with(mContext).load(daysEntity.getDayWeatherIcon()).into(dayIco);
        tempDay.setText(daysEntity.getMaxTemperStr());
        dayTv.setText(DateUtils.getMonthDay(daysEntity.getCurDate()));

        weekTv.setAlpha(alpha);
        dayTv.setAlpha(dateAlpha);
        weather_wind_level.setAlpha(windLevel);

        dayConditionTv.setAlpha(alpha);
        dayIco.setAlpha(alpha);
        tempDay.setAlpha(alpha);
        night_weather_icon.setAlpha(alpha);
        night_weather_condition.setAlpha(alpha);
        weather_wind_direction.setAlpha(alpha);
        night_weather_temper.setAlpha(alpha);
        if (tv_weather_wind_aqi != null) {
            tv_weather_wind_aqi.setAlpha(alpha);
        }

        String dayDesc = daysEntity.getDayDesc();
        // Descriptions longer than three characters shrink to 12dip so they fit the column; e.g. a
        // four-character text gets 12, a two-character one 16.
        if (!TextUtils.isEmpty(dayDesc) && dayDesc.length() > 3) {
            dayConditionTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            dayConditionTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        dayConditionTv.setText(dayDesc);

        String nightDesc = daysEntity.getNightDesc();
        if (!TextUtils.isEmpty(nightDesc) && nightDesc.length() > 3) {
            night_weather_condition.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            night_weather_condition.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }

        Glide.with(mContext).load(daysEntity.getNightWeatherIcon()).into(night_weather_icon);
        night_weather_condition.setText(nightDesc);
        night_weather_temper.setText(daysEntity.getMinTemperStr());

        // Missing wind direction or scope is shown as "-" so the column never shows a blank cell.
        if (!TextUtils.isEmpty(daysEntity.getWindDirection())) {
            weather_wind_direction.setText(daysEntity.getWindDirection());
        } else {
            weather_wind_direction.setText("-");
        }
        if (!TextUtils.isEmpty(daysEntity.getWindScope())) {
            weather_wind_level.setText(daysEntity.getWindScope());

        } else {
            weather_wind_level.setText("-");
        }

        // The air-quality label is only touched when the column layout contains it.
        if (tv_weather_wind_aqi != null) {
            tv_weather_wind_aqi.setAirQualityGrade(daysEntity.getAqi());
        }

        // The reuse path in drawFifteenDayWeatherChart adds overlays here, since it skips
        // refreshData.
        if (isAddContainer) {
            View chickItem = new View(mContext);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(scrollViewItemWidth, DimensionUtils.dp2px(mContext, 430f), 1);
            chickItem.setLayoutParams(params);
            chickItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    String temp = "";
                    if (daysEntity != null) {
                        temp = daysEntity.getTemperature();
                    }
                    WeatherDetailActivity.launch(mActivity, temp, areaCode, cityName, daysEntity.date);
                    String type = (boolean) PreferenceCache.get(mContext, "HOME_Day15_LIST_EXPAND", true) ? "趋势" : "列表";

                    // Records a 1-based column position for the statistic, found from the
                    // overlay's place in chickContain and falling back to 1 when it is not found.
                    int index = 1;
                    if (chickContain != null) {
                        index = chickContain.indexOfChild(chickItem) + 1;
                        if (index == 0) {
                            index = 1;//0.位置默认1
                        }
                    }

                    HomePageStatisticUtil.dayClick(new HomePageStatisticUtil.ParameterDataBean("15天预报", index + "", type, ""));
                }
            });
            chickItem.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Logger.info("lpb", "----event>" + event.getAction());
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Unlike refreshData's overlays, this one paints the pressed
                            // background on the day column underneath, not on itself.
                            view.setBackgroundResource(R.drawable.bg_comm_item_click);

                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            view.setBackgroundResource(0);
                    }

                    return false;
                }
            });

            chickContain.addView(chickItem);

            // Writes by position i, so the arrays stay aligned with the day list the chart
            // receives.
            min[i] = daysEntity.getMinTemper();
            max[i] = daysEntity.getMaxTemper();
        }
    }

    /**
     * Toggles the list between the collapsed set and all days; returns early when the list adapter
     * has not been built yet.
     */
    @Override
    public void onClick(View v) {
        Log.d(TAG, TAG + "onClick: ");
        if (adapter == null){
            return;
        }
        String statisticsTitle;
        if (isExpanding) {
            changeState(true);
            isExpanding = false;

            // Expanding hands the adapter every stored day; collapsing refills innerList from
            // tempList before refreshing.
            adapter.replaceData(mDays16Entitys);
            statisticsTitle = "15天天气更多";
        } else {
            changeState(false);
            isExpanding = true;

            innerList.clear();
            innerList.addAll(tempList);
            adapter.replaceData(innerList);
            statisticsTitle = "15天天气收起";
        }
        if (itemView == null){
            return;
        }
        // The statistic reads the saved display mode, which is still the list mode whenever this
        // footer is visible.
        String type = (boolean) PreferenceCache.get(mContext, "HOME_Day15_LIST_EXPAND", true) ? "趋势" : "列表";
        HomePageStatisticUtil.dayClick(new HomePageStatisticUtil.ParameterDataBean(statisticsTitle, "", type, ""));
    }

    /**
     * true sets the label and arrow shown while the full list is open; false restores the
     * collapsed-list label and arrow that initView sets.
     */
    private void changeState(boolean isTuckup) {
        if (isTuckup) {
            tvExpandText.setText(mContext.getResources().getString(R.string.home_15day_list_expanding));
            Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.home_15day_tuckup);
            tvExpandText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        } else {
            tvExpandText.setText(mContext.getResources().getString(R.string.home_15day_list_collapse));
            Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.home_15day_expand);
            tvExpandText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        }
    }
}
