/*
 * Runs the calendar tab. initData lays out placeholder cards in the CalendarHomeAdapter and then,
 * when a presenter is present, asks it for the page operations, launch operations and wishes, and
 * tries to locate the device. The presenter answers through the contract's view methods; each
 * builds a HomeMultiItem of a type number and appends, replaces or removes it in the adapter. The
 * almanac card is one shared item, almanacItem, which selectDate, the festival answer and the
 * almanac answer each update and set again. Adapter clicks either route an operation, switch a
 * MainActivity tab or change the selected day.
 */
package com.pelvivel.luck.calendar.app.module.home.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.frgt.BaseFrgt;
import com.agile.frame.utils.CollectionUtils;
import com.agile.frame.utils.SPUtils;
import com.haibin.calendarview.Calendar;
import com.pelvivel.jk.weather.main.bean.item.HomeItemBean;
import com.pelvivel.jk.weather.modules.forecast.entities.WeatherForecastResponseEntity;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.db.entity.Festival;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.MyBlessBean;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.widget.BlessEndNotificationClickReceiver;
import com.pelvivel.luck.calendar.app.module.fortunes.mvp.model.entity.PageConfigInfoEntity;
import com.pelvivel.luck.calendar.app.module.home.contract.NewHomeFragmentContract;
import com.pelvivel.luck.calendar.app.module.home.di.component.DaggerNewHomeFragmentComponent;
import com.pelvivel.luck.calendar.app.module.home.model.entity.FestivalEntity;
import com.pelvivel.luck.calendar.app.module.home.presenter.NewHomeFragmentPresenter;
import com.pelvivel.luck.calendar.app.module.home.ui.activity.MainActivity;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.module.interfaces.RecyclerViewItemShowCallBack;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.ui.activity.ZGOneiromancySearchActivity;
import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;
import com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter;
import com.pelvivel.luck.calendar.app.refactory.weather.WeatherVideoBean;
import com.pelvivel.luck.calendar.app.utils.AssetsJsonUtils;
import com.pelvivel.luck.calendar.app.utils.JsonUtils;
import com.pelvivel.luck.calendar.app.utils.SchemaRouteUtil;
import com.pelvivel.niuburied.BuriedPointClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.location.DeviceLocationManager;
import app.model.CalendarCardBean;
import app.model.HomeMultiItem;
import lib.shared.calendar.core.app.huangli.bean.HuanglisCardData;

/**
 * The calendar tab: a list of cards (the month calendar, the almanac card of the selected day,
 * weather, operations, date reminders, my wishes) fed by NewHomeFragmentPresenter.
 */
public class NewHomeFragment extends BaseFrgt<NewHomeFragmentPresenter> implements NewHomeFragmentContract.View,
        CalendarHomeAdapter.OnHomeClickListener, RecyclerViewItemShowCallBack<HomeMultiItem> {
    public static final String PAGE_CALENDAR = "calendar";
    public static final String PAGE_OUT_SCREEN = "outScreenPage";
    public static final String WEATHER_KEYS = "realTime,sixteenDay";
    /**
     * Request code for the permission dialog opened from the weather card's empty page.
     * onRequestPermissionsResult retries locate when it sees this code.
     */
    private static final int REQUEST_LOCATION = 1001;
    /**
     * Each pair holds a view tag number and the label used in the exposure event's name.
     */
    private static final String[][] EXPOSURE_TAGS = {{"10002", "日历卡片"}, {"10004", "看一看"}, {"10006", "爱情签"},
            {"10007", "占卜"}, {"10008", "日历上方运营"}};

    public RecyclerView recyclerView;
    public TextView titleView;
    public CalendarHomeAdapter adapter;
    /** The day the almanac card shows. */
    public java.util.Date selectedDate = new java.util.Date();
    /**
     * One item reused for every almanac update, so the date, festival text and card data, which
     * arrive at different times, stay together.
     */
    public final HomeMultiItem almanacItem = new HomeMultiItem(4);
    /**
     * Stored from the calendar card's week-view operation callback.
     */
    public Map<String, Calendar> todayOperationScheme;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Binds this fragment as the contract's view, then injects its fields.
        DaggerNewHomeFragmentComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_home, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        View root = getView();
        titleView = root.findViewById(R.id.tv_home_title_date);
        // The title shows the selected day, which starts as today.
        titleView.setText(new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(selectedDate));
        recyclerView = root.findViewById(R.id.rv_home_cards);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CalendarHomeAdapter(this, getChildFragmentManager(), this, this);
        recyclerView.setAdapter(adapter);

        // Placeholder cards of types 2, 3, 7 and 10 are added first. Later answers pass items of
        // the same types back to notifyAppendOrReplaceItem.
        adapter.notifyAppendOrReplaceItem(new HomeMultiItem(2));
        HomeMultiItem calendar = new HomeMultiItem(3);
        // The card bean stays empty until setPageConfigInfo sets its operation.
        calendar.setCalendarCardBean(new CalendarCardBean());
        adapter.notifyAppendOrReplaceItem(calendar);
        // No festivals are known yet; the presenter's festival and almanac answers fill in the
        // almanac card.
        selectDate(selectedDate, new ArrayList<>());
        adapter.notifyAppendOrReplaceItem(new HomeMultiItem(7));
        adapter.notifyAppendOrReplaceItem(new HomeMultiItem(10));
        // Without a presenter, the cards stay as placeholders and no location is attempted.
        if (mPresenter == null) {
            return;
        }
        mPresenter.getAppPageConfigInfo(PAGE_CALENDAR);
        mPresenter.getLuanchOpConfigInfo(PAGE_OUT_SCREEN);
        mPresenter.loadMyWish();
        locate();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Passes false on every resume, while updateLocationSuccess passes true after a
            // location is found.
            mPresenter.requestWeatherForecastInfo(false);
        }
    }

    /** Shows the day in the almanac card: its festival line and its activities. */
    public void selectDate(java.util.Date date, List<Festival> festivals) {
        // The shared item gets the new date and is set on the adapter before the presenter is
        // asked, so the card moves to the new day while the answers are pending.
        selectedDate = date;
        almanacItem.setDate(date);
        adapter.setOldChineseData(almanacItem);
        if (mPresenter != null) {
            // Both requests are skipped when there is no presenter. The festivals passed in go
            // only to the almanac request.
            mPresenter.getFestivals(date);
            mPresenter.getHuanglisCardInfo(festivals, date);
        }
    }

    /**
     * Asks the position of the device; the located city's weather follows. Without a position the
     * weather of the city kept last is shown.
     */
    public void locate() {
        // Either permission is enough. Only when both are denied does the code fall back to the
        // stored city.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            updateLocationFailure();
            return;
        }
        LocationManager manager = (LocationManager) requireContext().getSystemService(android.content.Context.LOCATION_SERVICE);
        Location location = null;
        // GPS is tried first, and the network provider only when GPS has no last fix. No new fix
        // is requested, so a device without a cached position falls back.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (location == null && manager != null) {
                location = manager.getLastKnownLocation(provider);
            }
        }
        if (location == null) {
            updateLocationFailure();
            return;
        }
        // Reached only with a cached fix from one of the two providers; the presenter receives the
        // city info derived from it.
        mPresenter.dealLocationSuccess(DeviceLocationManager.cityInfo(location));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries whatever the answer was. A denial then ends in updateLocationFailure through the
        // permission check.
        if (requestCode == REQUEST_LOCATION) {
            locate();
        }
    }

    private static OperationBean find(List<OperationBean> operations, String positionCode) {
        List<OperationBean> found = findAll(operations, positionCode);
        // Returns the first match in list order, or null when there is none.
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Keeps list order. An operation with a null position code never matches, because positionCode
     * is the receiver of equals.
     */
    private static List<OperationBean> findAll(List<OperationBean> operations, String positionCode) {
        List<OperationBean> found = new ArrayList<>();
        for (OperationBean operation : operations) {
            if (positionCode.equals(operation.getPositionCode())) {
                found.add(operation);
            }
        }
        return found;
    }

    /**
     * Callers pass the same number as the item's type, so a missing operation removes the card
     * that an earlier answer showed.
     */
    private void showOrRemove(int type, boolean show, HomeMultiItem item) {
        if (show) {
            adapter.notifyAppendOrReplaceItem(item);
        } else {
            adapter.notifyRemoveItem(type);
        }
    }

    @Override
    public void setPageConfigInfo(List<OperationBean> operations) {
        // Also returns early when called before initData has created the adapter.
        if (operations == null || adapter == null) {
            return;
        }
        // Each position code maps to one card type. An answer without that code removes the card,
        // so a later config can hide a card that an earlier one showed.
        HomeMultiItem top = new HomeMultiItem(1);
        top.setCalendarTopOperation(find(operations, "calendar_calendar_up"));
        showOrRemove(1, top.getCalendarTopOperation() != null, top);

        // The calendar card is replaced every time, even when the today operation is missing, so a
        // previous operation is cleared.
        HomeMultiItem calendar = new HomeMultiItem(3);
        CalendarCardBean card = new CalendarCardBean();
        card.setOperation(find(operations, "calendar_calendar_new_today"));
        calendar.setCalendarCardBean(card);
        adapter.notifyAppendOrReplaceItem(calendar);

        HomeMultiItem grid = new HomeMultiItem(6);
        grid.setOperationList(findAll(operations, "calendar_four"));
        showOrRemove(6, !grid.getOperationList().isEmpty(), grid);

        HomeMultiItem kyjw = new HomeMultiItem(12);
        kyjw.setKyjwList(findAll(operations, "calendar_kyjw"));
        showOrRemove(12, !kyjw.getKyjwList().isEmpty(), kyjw);

        // The dream card only needs the code to be present; its item carries no operation.
        showOrRemove(14, find(operations, "calendar_zgjm") != null, new HomeMultiItem(14));

        HomeMultiItem loveToken = new HomeMultiItem(15);
        loveToken.setLoveToken(find(operations, "calendar_love_token"));
        showOrRemove(15, loveToken.getLoveToken() != null, loveToken);

        HomeMultiItem divination = new HomeMultiItem(16);
        divination.setOperationBean(find(operations, "calendar_divination"));
        showOrRemove(16, divination.getOperationBean() != null, divination);
    }

    @Override
    public void weatherCardDataSuccess(HomeItemBean homeItemBean) {
        // Type 7 replaces the weather placeholder added in initData.
        HomeMultiItem weather = new HomeMultiItem(7);
        weather.setWeatherItem(homeItemBean);
        adapter.notifyAppendOrReplaceItem(weather);
    }

    @Override
    public void setStreamTypes(List<SteamType> steamTypes) {
        // The types are not used here; the adapter only refreshes its feed types.
        adapter.updateNewsFeedTypes();
    }

    @Override
    public void setHuanglisCardInfo(HuanglisCardData data) {
        almanacItem.setHuanglisCardData(data);
        adapter.setOldChineseData(almanacItem);
    }

    @Override
    public void setmFestivals(List<Festival> festivals, String festivalText, List<FestivalEntity> shownFestivals) {
        // The text is trimmed before it reaches the card. The festival lists are not used here.
        almanacItem.setFestivalText(festivalText.trim());
        adapter.setOldChineseData(almanacItem);
    }

    @Override
    public void updateLocationSuccess(AttentionCityEntity city) {
        // Requests current weather first, then the forecast with true, unlike onResume's false.
        mPresenter.requestWeatherData(city, WEATHER_KEYS);
        mPresenter.requestWeatherForecastInfo(true);
    }

    @Override
    public void updateLocationFailure() {
        // Falls back to the city stored for notifications. When none is stored, or there is no
        // presenter, the weather card keeps its placeholder.
        AttentionCityEntity city = GreenDaoManager.getInstance().getNotificationCityData();
        if (city != null && mPresenter != null) {
            mPresenter.requestWeatherData(city, WEATHER_KEYS);
        }
    }

    @Override
    public void showWeatherForecast(WeatherForecastResponseEntity entity) {
        // Type 8 is the weather video card, built from the forecast.
        HomeMultiItem video = new HomeMultiItem(8);
        video.setWeatherVideoBean(new WeatherVideoBean(entity));
        adapter.notifyAppendOrReplaceItem(video);
    }

    @Override
    public void hideMyWishListLayout() {
        // Removes by type 11, the same type that setMyWishList adds.
        adapter.notifyRemoveItem(11);
    }

    @Override
    public void setMyWishList(List<MyBlessBean> wishes) {
        HomeMultiItem wish = new HomeMultiItem(11);
        wish.setMyBlessList(wishes);
        adapter.notifyAppendOrReplaceItem(wish);
        // Runs after the card update and receives the same wish list.
        BlessEndNotificationClickReceiver.notifyEnded(requireContext(), wishes);
    }

    private void openTab(String tab) {
        // Does nothing outside MainActivity. selectTab also ignores a tab the activity lacks,
        // which the bless tab can be.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).selectTab(tab);
        }
    }

    private void route(OperationBean operation) {
        // The operation's title is passed along as the route's title.
        SchemaRouteUtil.route(getActivity(), operation, operation.getTitle());
    }

    @Override
    public void onWeatherVideoClick(@NonNull WeatherVideoBean resData) {
        openTab(MainActivity.TAB_WEATHER);
    }

    @Override
    public void onWeatherVideoMoreClick(@NonNull WeatherVideoBean resData) {
        openTab(MainActivity.TAB_WEATHER);
    }

    @Override
    public void onWeatherCardVoiceClick(@NonNull ImageView icon) {
        openTab(MainActivity.TAB_WEATHER);
    }

    @Override
    public void onWeatherCardEmptyPageClick() {
        // The result arrives in onRequestPermissionsResult with REQUEST_LOCATION.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
    }

    @Override
    public void onWeatherCardClick() {
        openTab(MainActivity.TAB_WEATHER);
    }

    /** What the almanac tab's 择吉日 opens: the operation of its yi/ji module, from its stored (else bundled) config. */
    @Override
    public void onChoiceLuck() {
        // A stored config takes precedence; an empty or absent one falls back to the bundled
        // asset. Only the first module with the luck code and at least one operation is used, and
        // only its first operation is routed. If there is no such module, nothing happens.
        String config = SPUtils.getString("old_calendar_config", "");
        for (PageConfigInfoEntity module : JsonUtils.jsonToArrayList(TextUtils.isEmpty(config) ? AssetsJsonUtils.getJsonByName("old_calendar.json") : config, PageConfigInfoEntity.class)) {
            if (PageConfigInfoEntity.CODE_LUCK.equals(module.getCode()) && !CollectionUtils.isEmpty(module.getOperations())) {
                route(module.getOperations().get(0));
                return;
            }
        }
    }

    @Override
    public void onCalendarClick(@NonNull List<Festival> festivals, int year, int month, int day, boolean odd_string) {
        // month is 1-based here, while GregorianCalendar's month is 0-based: month 3 becomes index
        // 2, which is March.
        selectDate(new GregorianCalendar(year, month - 1, day).getTime(), new ArrayList<>(festivals));
    }

    @Override
    public void onMonthChanged(@NonNull List<Festival> festivals, int year, int month, boolean odd_string) {
        // The first key is the selected day's solar "MMdd".
        String dateKey = festivals.isEmpty() ? null : festivals.get(0).getDateKey();
        // Example: key "0315" gives day 15. A missing key, or one not four characters long, gives
        // day 1.
        int day = dateKey == null || dateKey.length() != 4 ? 1 : Integer.parseInt(dateKey.substring(2));
        // A copy of the list is passed on, so later changes to the calendar's own list do not
        // reach it.
        selectDate(new GregorianCalendar(year, month - 1, day).getTime(), new ArrayList<>(festivals));
    }

    @Override
    public void onUpdataTranslateY(@NonNull List<Festival> festivals, int lastSelectYposition) {
    }

    @Override
    public void onWeekTodayOpeartionChanged(@NonNull Map<String, Calendar> operations) {
        todayOperationScheme = operations;
    }

    @Override
    public void onOldCalendarCardClick() {
        // Passes the day the almanac card shows, and MainActivity rebuilds its almanac page for
        // that day.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showAlmanac(selectedDate);
        }
    }

    @Override
    public void onOldCalendarFestivalClick(@NonNull List<? extends Festival> mFestivals, int festivalPosition) {
    }

    @Override
    public void onOldCalendarUpOpClick(@NonNull OperationBean operation) {
        route(operation);
    }

    @Override
    public void onOldCalendarOpClick(@NonNull OperationBean operation) {
        route(operation);
    }

    @Override
    public void onOldCalendarSolarClick(@NonNull String desc) {
    }

    @Override
    public void onCalendarTopOperationClick(@NonNull OperationBean operation) {
        route(operation);
    }

    @Override
    public void onWishTabSwitch() {
        openTab(MainActivity.TAB_BLESS);
    }

    @Override
    public void onWishGiftComplete() {
        openTab(MainActivity.TAB_BLESS);
    }

    @Override
    public void onKyjwItemClick(@Nullable View itemView, @NonNull OperationBean resData, int position) {
        route(resData);
    }

    @Override
    public void onZgjmItemClick(@Nullable View itemView, @NonNull OperationBean bean, int position) {
        route(bean);
    }

    @Override
    public void onZgjmMoreClick() {
        startActivity(new Intent(getActivity(), ZGOneiromancySearchActivity.class));
    }

    @Override
    public void onEightGridClick(@NonNull OperationBean operation) {
        route(operation);
    }

    @Override
    public void onClickDateReminderCard() {
    }

    @Override
    public void onClickDateReminderAddMyDate() {
    }

    @Override
    public void onClickDateReminderCardItem() {
    }

    @Override
    public void onClickDateReminderCardMore() {
    }

    @Override
    public void onClickFeedNavigator(int position) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    /** Reports the card on screen by the tag of its view. */
    @Override
    public void itemShowCallBack(BaseViewHolder<HomeMultiItem> holder) {
        // Each tag whose view lies inside the card's view counts. One card can report several
        // events, and a card with none reports nothing.
        for (String[] tag : EXPOSURE_TAGS) {
            // The tags are Integers, so the number string is converted to Integer to match with
            // equals.
            if (holder.itemView.findViewWithTag(Integer.valueOf(tag[0])) != null) {
                BuriedPointClick.click("首页_" + tag[1] + "_曝光", PAGE_CALENDAR);
            }
        }
    }
}
